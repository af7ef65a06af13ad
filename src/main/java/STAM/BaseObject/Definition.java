/*
 * Describes one definition belonging to an Identifier, read from a database row or built with
 * default "00" codes, and ordered for use in a DbObjects collection. compareTo chooses its fields
 * by the identifier's type: code for type 0, SS, CCC and type for type 1, CCC and type for type 3.
 * getTypeAsString and toString also switch on the identifier type, and checkValidateFields rejects
 * type 0, an empty name, and a type 5 entry of a type 0 identifier whose decode is "00".
 */
package STAM.BaseObject;

import Java.Copyable;

import STAM.DbRowResult;

import XML.Lang_2;

import java.io.Serializable;
import java.util.ResourceBundle;

public class Definition extends DBObject implements Copyable, Serializable, Comparable<Definition> {

    static final long serialVersionUID = 1L;
    /**
     * UZYTKOWNIK and DLOAD share the value 2, so both select the same branch in getTypeAsString.
     */
    public final static int ZONE = 0,
            WEJSCIE = 1,
            DLOAD = 2,
            UZYTKOWNIK = 2,
            EKSPANDER = 3;
    private int id;
    private Identifier identifier;
    private String SS;
    private String CCC;
    private int type;
    private String name;
    private String code;
    private String decode;

    /**
     * Uses the object's unique number as its id, overwriting the -1 set by the other constructor.
     */
    public Definition() {
        this(-1);
        id = getUnique();
    }

    public Definition(int id) {
        this.id = id;
        this.identifier = new Identifier();
        this.type = 0;
        this.code = "00";
        this.decode = "00";
        this.SS = "00";
        this.CCC = "000";
        this.name = "";
    }

    /**
     * Copies every field except id, which becomes -1; the Identifier reference is shared, not
     * copied.
     */
    public Definition(Definition d) {
        this.id = -1;
        this.identifier = d.identifier;
        this.type = d.type;
        this.code = d.code;
        this.decode = d.decode;
        this.SS = d.SS;
        this.CCC = d.CCC;
        this.name = d.name;
    }

    /**
     * Reads columns in a fixed order: id, identifier number, type, code, decode, SS, CCC, name;
     * the row must be laid out the same way.
     */
    public Definition(DbRowResult r) {
        super(r);
        this.id = r.parseInteger();
        this.identifier = new Identifier(r.parseInteger());
        this.type = r.parseInteger();
        this.code = r.getString();
        this.decode = r.getString();
        this.SS = r.getString();
        this.CCC = r.getString();
        this.name = r.getString();
    }

    public int getId() {
        return id;
    }

    public void setId(int ID) {
        this.id = ID;
    }

    public Identifier getIdentifier() {
        return identifier;
    }

    public void setIdentifier(Identifier identifier) {
        this.identifier = identifier;
    }

    public void setSS(String SS) {
        this.SS = SS;
    }

    public String getSS() {
        return SS;
    }

    public void setCCC(String CCC) {
        this.CCC = CCC;
    }

    public String getCCC() {
        return CCC;
    }

    public void setType(int kind) {
        this.type = kind;
    }

    public int getType() {
        return type;
    }

    /**
     * isNormal and isCid are exact complements, split on whether code equals "00"; code must be
     * non-null.
     */
    public boolean isNormal() {
        return !code.equals("00");
    }

    public boolean isCid() {
        return code.equals("00");
    }

    /**
     * Only ZONE maps to isNormal and WEJSCIE to isCid; any other value gives false.
     */
    public boolean isThisType(int type) {
        switch (type) {
            case ZONE:
                return isNormal();
            case WEJSCIE:
                return isCid();
            default:
                return false;
        }
    }

    public String getTypeAsString() {
        return getTypeAsString(identifier.getType(), this.type);
    }

    /**
     * Identifier type 0 defers to Zdarzenie.getTextKind; types 1 and 3 map type 1, 2 and 3 to
     * localized labels; anything else gives an empty string. Example: identifierType 3 with type 2
     * returns the "uzytkownik" text of the panel_definicje group.
     */
    public static String getTypeAsString(int identifierType, int type) {
        switch (identifierType) {
            case 0:
                return Zdarzenie.getTextKind(type);
            case 1:
            case 3:
                switch (type) {
                    case WEJSCIE:
                        return Lang_2.getText("panel_definicje", "wejscie");
                    case DLOAD:
                        return Lang_2.getText("panel_definicje", "uzytkownik");
                    case EKSPANDER:
                        return Lang_2.getText("panel_definicje", "ekspadner");
                    default:
                        return "";
                }
            default:
                break;
        }
        return "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    public void setDecode(String decode) {
        this.decode = decode;
    }

    public String getDecode() {
        return this.decode;
    }

    /**
     * Checks in order and stops at the first failure: type 0, then an empty name, then a type 5
     * entry under a type 0 identifier whose decode is "00"; the shared input check runs only after
     * all three pass.
     */
    @Override
    public void checkValidateFields() throws DBObjectFieldException {
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        if (type == 0) {
            throw new DBObjectFieldException(this, bundle.getString("Nie_zdefiniowano_typu"));
        } else if (name.length() == 0) {
            throw new DBObjectFieldException(this, bundle.getString("Pole_Opis_jest_puste"));
        } else if (identifier.getType() == 0 && type == 5 && decode.equals("00")) {
            throw new DBObjectFieldException(this, bundle.getString("Dekod_nie_moze_byc_rowny_00"));
        }
        DBObjectFieldException.getInputError(this);
    }

    /**
     * Layout depends on the identifier type: type 1 shows SS, type text, CCC and name; type 0
     * shows code, decode, type text, SS and name; other types get a fixed text.
     */
    @Override
    public String toString() {
        if (identifier.getType() == 1) {
            return String.format("%s : %s : %s: %s", SS, getTypeAsString(), CCC, name);
        } else if (identifier.getType() == 0) {
            return String.format("%s : %s : %s : %s : %s", code, decode, getTypeAsString(), SS, name);
        } else {
            return "unsuported format";
        }
    }

    /**
     * Mixes id and the identifier's number with every other field using multiplier 83, with 0 for
     * null fields.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 83 * hash + this.id;
        hash = 83 * hash + (this.identifier != null ? Integer.valueOf(this.identifier.getIdentifier()).hashCode() : 0);
        hash = 83 * hash + this.type;
        hash = 83 * hash + (this.code != null ? this.code.hashCode() : 0);
        hash = 83 * hash + (this.decode != null ? this.decode.hashCode() : 0);
        hash = 83 * hash + (this.SS != null ? this.SS.hashCode() : 0);
        hash = 83 * hash + (this.CCC != null ? this.CCC.hashCode() : 0);
        hash = 83 * hash + (this.name != null ? this.name.hashCode() : 0);
        return hash;
    }

    /**
     * Compares identifier, type and every string field but not id, so two rows with different ids
     * can be equal; fields must be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Definition)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        final Definition o = (Definition) obj;
        boolean e = true;
        e &= this.identifier.equals(o.identifier);
        e &= this.type == o.type;
        e &= this.code.equals(o.code);
        e &= this.decode.equals(o.decode);
        e &= this.SS.equals(o.SS);
        e &= this.CCC.equals(o.CCC);
        e &= this.name.equals(o.name);
        return e;
    }

    /**
     * Sets id to -1 after the base class assigns a new unique number.
     */
    @Override
    public void generateUnique() {
        super.generateUnique();
        this.id = -1;
    }

    /**
     * Shallow clone, so the Identifier is shared, then given a fresh unique number and id -1.
     */
    @Override
    public Definition copy() {
        Definition copy = clone();
        copy.generateUnique();
        return copy;
    }

    @Override
    public Definition clone() {
        try {
            return (Definition) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    /**
     * Identifiers are compared first; only on a tie does the identifier type choose the fields.
     * Example: two definitions under the same type 0 identifier with code "01" compare as 0 even
     * if their names differ, so DbObjects.find treats them as one and values() keeps only one.
     * Identifier types other than 0, 1 and 3 leave 0 once identifiers tie.
     */
    @Override
    public int compareTo(Definition o) {
        int c = this.identifier.compareTo(o.identifier);
        if (c == 0) {
            switch (this.identifier.getType()) {
                case 0:
                    c = this.code.compareTo(o.code);
                    break;
                case 1:
                    c = this.SS.compareTo(o.SS);
                    if (c == 0) {
                        c = this.CCC.compareTo(o.CCC);
                    }
                    if (c == 0) {
                        c = Integer.valueOf(this.type).compareTo(o.type);
                    }
                    break;
                case 3:
                    c = this.CCC.compareTo(o.CCC);
                    if (c == 0) {
                        c = Integer.valueOf(this.type).compareTo(o.type);
                    }
                    break;
                default:
                    break;
            }
        }
        return c;
    }
}
