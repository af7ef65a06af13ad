/*
 * Database record for one device, holding its VAVId, an Identifier, login, password, numeric id,
 * and a lazily created set of its definitions. The row constructor reads these in a fixed order.
 * Validation requires a non-blank VAVId and password. Marking the device for deletion clears its
 * definitions, and copy() drops them so the copy builds its own set. Equality, hashing and
 * ordering are based on the identifying fields, not on id.
 */
package STAM.BaseObject;

import Java.Copyable;

import STAM.Bundle;
import STAM.DbRowResult;

import java.io.Serializable;

public class ViverDevice extends DBObject implements Serializable, Copyable, Comparable<ViverDevice> {

    static final long serialVersionUID = 1L;
    public static final int ERROR_NO = 0;
    public static final int ERROR_ID = 1;

    private String VAVId;
    private Identifier identifier;
    private String login;
    private String password;
    /**
     * Stays null until getDefinitions is first called; copy() sets it back to null.
     */
    private ViverDefinitions definitions;
    private int id;

    public ViverDevice() {
        // -1 marks a device that has no id yet.
        this.id = -1;
        this.VAVId = "";
        this.identifier = new Identifier();
        this.login = "";
        this.password = "";
    }

    /**
     * Columns are read in sequence after the base ones: id, VAVId, identifier number, login,
     * password; definitions are left for lazy creation.
     */
    public ViverDevice(DbRowResult r) {
        super(r);
        this.id = r.parseInteger();
        this.VAVId = r.getString();
        this.identifier = new Identifier(r.parseInteger());
        this.login = r.getString();
        this.password = r.getString();
    }

    @Override
    public void checkValidateFields() throws DBObjectFieldException {
        // Trimming means a VAVId made only of whitespace is also rejected.
        if (VAVId.trim().length() == 0) {
            throw new DBObjectFieldException(this, Bundle.getString("Pole_Identyfikator_urzadzenia_jest_puste"));
        }
        if (password.trim().length() == 0) {
            throw new DBObjectFieldException(this, Bundle.getString("Pole_Haslo_jest_puste"));
        }
        super.checkValidateFields();

    }

    @Override
    public void setFlagDelete() {
        super.setFlagDelete();
        // Clears the definitions only if they were ever created, so deletion does not trigger the
        // lazy creation in getDefinitions.
        if (definitions != null) {
            definitions.clear();
        }
    }

    @Override
    public String toString() {
        return String.format("VAV_Index: VAV_id:%s", getVAVId());

    }

    public Identifier getIdentifier() {
        return identifier;
    }

    public void setIdentifier(Identifier identity) {
        this.identifier = identity;
    }

    public String getVAVId() {
        return VAVId;
    }

    public void setVAVId(String name) {
        this.VAVId = name;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Creates the collection on first use, rooted at this device; the reflective lookup of
     * setViverDevice can fail only with NoSuchMethodException, which is turned into InternalError.
     */
    public ViverDefinitions getDefinitions() {
        if (definitions == null) {
            try {
                definitions = new ViverDefinitions(this);
            } catch (NoSuchMethodException ex) {
                throw new InternalError(ex.getMessage());
            }
        }

        return definitions;
    }

    @Override
    public ViverDevice copy() {
        ViverDevice copy = clone();
        // Clearing the field means the copy never reuses the original's collection, whose root is
        // the original; the copy's next getDefinitions call builds a new one.
        copy.definitions = null;
        copy.generateUnique();
        return copy;
    }

    @Override
    public ViverDevice clone() {
        try {
            return (ViverDevice) super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new InternalError();
        }
    }

    /**
     * Null-safe comparison of VAVId, identifier, login and password; id, definitions and
     * base-class state are not considered.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ViverDevice other = (ViverDevice) obj;
        if ((this.VAVId == null) ? (other.VAVId != null) : !this.VAVId.equals(other.VAVId)) {
            return false;
        }
        if (this.identifier != other.identifier && (this.identifier == null || !this.identifier.equals(other.identifier))) {
            return false;
        }
        if ((this.login == null) ? (other.login != null) : !this.login.equals(other.login)) {
            return false;
        }
        if ((this.password == null) ? (other.password != null) : !this.password.equals(other.password)) {
            return false;
        }

        return true;
    }

    /**
     * Combines the same four fields that equals compares, so equal devices hash alike.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 11 * hash + (this.VAVId != null ? this.VAVId.hashCode() : 0);
        hash = 11 * hash + (this.identifier != null ? this.identifier.hashCode() : 0);
        hash = 11 * hash + (this.login != null ? this.login.hashCode() : 0);
        hash = 11 * hash + (this.password != null ? this.password.hashCode() : 0);
        return hash;
    }

    /**
     * Orders by identifier first and then by VAVId; for example, two devices with the same
     * identifier and VAVIds "A1" and "B2" compare as negative.
     */
    @Override
    public int compareTo(ViverDevice o) {
        int c;
        c = identifier.compareTo(o.identifier);
        if (c == 0) {
            c = VAVId.compareTo(o.VAVId);
        }
        return c;

    }
}
