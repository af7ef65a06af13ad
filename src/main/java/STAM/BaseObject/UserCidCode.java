/*
 * Stores one Contact ID code for an Identifier. Both constructors fill the identifier and the
 * embedded Code.ContactId, one from a string array and one from a DbRowResult. checkValidateFields
 * rejects an unset event type, an unset data type or empty text before the parent's checks run.
 * compareTo orders codes by identifier, then by code.
 */
package STAM.BaseObject;

import Java.Copyable;

import STAM.DbRowResult;

import java.io.Serializable;
import java.util.ResourceBundle;

/**
 * Klasa do obslugi kodow kontaktu (Contact ID) uzytkownika.
 *
 */
public class UserCidCode extends DBObject implements Comparable<UserCidCode>, Copyable, Serializable {

    static final long serialVersionUID = 1L;

    private Identifier identifier;

    /**
     * Starts from a default code so the constructors can set its parts in place; the no-argument
     * constructor keeps these defaults.
     */
    private Code.ContactId code = new Code.ContactId("0", "000", "00", "000");

    public UserCidCode() {
    }

    /**
     * Index 0 belongs to the DBObject part; indices 1 to 6 hold the identifier, Q, XYZ, event
     * type, data type and description, and a non-numeric value at 1, 4 or 5 makes Integer.parseInt
     * throw NumberFormatException.
     */
    public UserCidCode(final String[] t) {
        super(t);

        this.identifier = new Identifier(Integer.parseInt(t[1]));

        code.setQ(t[2]);
        code.setXYZ(t[3]);
        code.setTypeEvent(Integer.parseInt(t[4]));
        code.setDataType(Integer.parseInt(t[5]));
        code.setDescription(t[6]);
    }

    /**
     * Values are taken in the same order as in the array constructor, so the order of these calls
     * must be kept.
     */
    public UserCidCode(DbRowResult r) {
        super(r);

        identifier = new Identifier(r.parseInteger());

        code.setQ(r.getString());
        code.setXYZ(r.getString());
        code.setTypeEvent(r.parseInteger());
        code.setDataType(r.parseInteger());
        code.setDescription(r.getString());
    }

    /**
     * Zwraca indetryfikator obiektow
     *
     * @return indetryfikator obiektow
     */
    public Identifier getIdentifier() {
        return identifier;
    }

    /**
     * Ustawia indetryfikator obiektow
     *
     * @param identifier indetryfikator obiektow
     */
    public void setIdentifier(Identifier identifier) {
        this.identifier = identifier;
    }

    public Code.ContactId getCode() {
        return code;
    }

    public void setCode(Code.ContactId code) {
        this.code = code;
    }

    @Override
    public void checkValidateFields() throws DBObjectFieldException {
        // A value of -1 marks an unset type, and the first failing check throws, so only one
        // problem is reported per call.
        if (code.getTypeEvent() == -1) {
            String m = ResourceBundle.getBundle("resources/Bundle").getString("Nieprawidlowy_typ_zdarzenia");
            throw new DBObjectFieldException(this, m);
        }

        if (code.getDataType() == -1) {
            String m = ResourceBundle.getBundle("resources/Bundle").getString("Nieprawidlowy_typ_pola_SS_i_CCC");
            throw new DBObjectFieldException(this, m);
        }

        if (code.getDescription().length() == 0) {
            String m = ResourceBundle.getBundle("resources/Bundle").getString("Pole_Tekst_jest_puste");
            throw new DBObjectFieldException(this, m);
        }

        super.checkValidateFields();
    }

    @Override
    public int compareTo(UserCidCode o) {
        // Throws NullPointerException if this object's identifier was never set.
        int c = identifier.compareTo(o.identifier);
        if (c == 0) {
            c = code.compareTo(o.code);
        }

        return c;
    }

    @Override
    public UserCidCode copy() {
        UserCidCode copy = clone();
        // copy differs from clone only by the generateUnique call on the result.
        copy.generateUnique();
        return copy;
    }

    @Override
    public UserCidCode clone() {
        try {
            UserCidCode clone = (UserCidCode) super.clone();
            // Gives the clone its own Code.ContactId, so changing one object's code leaves the
            // other's unchanged.
            clone.setCode((Code.ContactId) getCode().clone());
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

}
