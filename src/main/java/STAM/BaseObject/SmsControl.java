/*
 * Holds a named, described SMS message with a numeric id, tied to a Gsm number and read from a
 * database row. It is validated against the same 160-character limit as Sms and ordered by id. The
 * nested Collection loads all such records for one Gsm through SmsControlDAO.
 */
package STAM.BaseObject;

import DAO.SmsControlDAO;

import Java.Copyable;

import STAM.DbRowResult;

import java.util.ResourceBundle;

public class SmsControl extends DBObject
        implements Copyable,
        Comparable<SmsControl> {

    private final int SMS_LEN = 160;
    private long id;

    public static class Collection extends DbObjects<SmsControl> {

        /**
         * Looks up the public setGsm(Gsm) method by reflection and hands it to DbObjects together
         * with the gsm. Renaming that setter or changing its parameter type makes getMethod throw
         * NoSuchMethodException here.
         */
        public Collection(Gsm gsm) throws NoSuchMethodException {
            super(gsm, SmsControl.class.getMethod("setGsm", Gsm.class));
        }

        public Gsm getGsm() {
            // The constructor passes a Gsm as the root, so this cast holds for collections built
            // through it.
            return (Gsm) root;
        }

        @Override
        public java.util.Collection<SmsControl> readCollection() {
            // Members are fetched fresh from SmsControlDAO for this collection's Gsm on each call.
            return new SmsControlDAO().list(getGsm());
        }
    }
    protected Gsm gsm;
    private String name;
    private String message;
    private String description;

    public SmsControl() {
    }

    /**
     * Row values are consumed in order: id, phone number, name, message, description.
     */
    public SmsControl(DbRowResult r) {
        super(r);
        id = r.parseLong();
        Gsm g = new Gsm();
        g.setPhonNumber(r.getString());
        gsm = g;
        name = r.getString();
        message = r.getString();
        description = r.getString();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Gsm getGsm() {
        return gsm;
    }

    public void setGsm(Gsm gsm) {
        this.gsm = gsm;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void checkValidateFields() throws DBObjectFieldException {
        ResourceBundle b = ResourceBundle.getBundle("resources/Bundle");
        if (gsm.getPhoneNumber().length() == 0) {
            throw new DBObjectFieldException(this, b.getString("Brak_numeru_telefonu"));
        }
        if (name.length() == 0) {
            throw new DBObjectFieldException(this, b.getString("Pole_Nazwa_jest_puste"));
        }
        if (message.length() == 0) {
            throw new DBObjectFieldException(this, b.getString("Tresc_SMS-a_jest_pusta"));
        }
        if (message.length() > SMS_LEN) {
            throw new DBObjectFieldException(this, b.getString("Dlugosc_SMS-a_nie_moze_przekroczyc_160_znakow"));
        }

        super.checkValidateFields();
    }

    @Override
    public SmsControl clone() {
        try {
            return (SmsControl) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    @Override
    public Copyable copy() {
        SmsControl copy = clone();
        copy.generateUnique();
        return copy;
    }

    /**
     * Compares ids with Long.compare, which avoids the overflow that subtracting two longs could
     * give.
     */
    @Override
    public int compareTo(SmsControl o) {
        return Long.compare(id, o.id);
    }
}
