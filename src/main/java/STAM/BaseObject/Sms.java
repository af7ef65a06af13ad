/*
 * Models an SMS: a target Gsm phone number, message text, an exact flag and a Code, loaded from a
 * database row or built through setters. checkValidateFields checks these fields before deferring
 * to DBObject. equals and hashCode use the same four fields, while compareTo orders by phone
 * number and then text, and copy builds on clone.
 */
package STAM.BaseObject;

import Java.Copyable;

import STAM.DbRowResult;

import java.util.ResourceBundle;

public class Sms extends DBObject implements Copyable, Comparable<Sms> {

    /**
     * Upper limit on text length: 160 characters pass validation, 161 fail.
     */
    private static final int SMS_LEN = 160;
    protected Gsm gsm;
    protected Code code;
    private String text;
    private boolean exact;

    public Sms() {
        text = "";
        exact = false;
    }

    /**
     * Each getString or parseBoolean call takes the row's next value, so the order here must match
     * the column order: phone number, text, exact flag, then what remains for Code.Factory.
     */
    public Sms(DbRowResult r) {
        super(r);
        Gsm g = new Gsm();
        g.setPhonNumber(r.getString());
        gsm = g;
        text = r.getString();
        exact = r.parseBoolean();
        code = new Code.Factory().create(r);
        // A code read from a row is always given the hyphen separator here.
        code.setSeparator("-");
    }

    public Code getCode() {
        return code;
    }

    public void setCode(Code code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isExact() {
        return exact;
    }

    public void setExact(boolean exact) {
        this.exact = exact;
    }

    public Gsm getGsm() {
        return gsm;
    }

    public void setGsm(Gsm gsm) {
        this.gsm = gsm;
    }

    /**
     * Replaces the code with a new one that Code.Factory parses from the string and separator,
     * rather than changing the existing Code object.
     */
    public void setCode(String code, String separator) {
        this.code = new Code.Factory().create(code, separator);
    }

    /**
     * Checks in this order: phone number present, the code's own checks, non-empty text, text of
     * at most SMS_LEN characters, and a code that is not Code.NoneType. The first failure throws
     * with a localized message from resources/Bundle, and the superclass checks run only when all
     * of these pass.
     */
    @Override
    public void checkValidateFields() throws DBObjectFieldException {
        ResourceBundle b = ResourceBundle.getBundle("resources/Bundle");
        if (gsm.getPhoneNumber().length() == 0) {
            throw new DBObjectFieldException(this, b.getString("Brak_numeru_telefonu"));
        }
        code.checkValidateFields();
        if (getText().length() == 0) {
            throw new DBObjectFieldException(this, b.getString("Tresc_SMS-a_jest_pusta"));
        }
        if (getText().length() > SMS_LEN) {
            throw new DBObjectFieldException(this, b.getString("Dlugosc_SMS-a_nie_moze_przekroczyc_160_znakow"));
        }
        if (code == null || code instanceof Code.NoneType) {
            throw new DBObjectFieldException(this, b.getString("Wprowadzony_kod_jest_nieprawidlowy"));
        }

        super.checkValidateFields();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Sms other = (Sms) obj;
        if (this.gsm != other.gsm && (this.gsm == null || !this.gsm.equals(other.gsm))) {
            return false;
        }
        if (this.code != other.code && (this.code == null || !this.code.equals(other.code))) {
            return false;
        }
        if ((this.text == null) ? (other.text != null) : !this.text.equals(other.text)) {
            return false;
        }
        if (this.exact != other.exact) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 97 * hash + (this.gsm != null ? this.gsm.hashCode() : 0);
        hash = 97 * hash + (this.code != null ? this.code.hashCode() : 0);
        hash = 97 * hash + (this.text != null ? this.text.hashCode() : 0);
        hash = 97 * hash + (this.exact ? 1 : 0);
        return hash;
    }

    /**
     * Same as clone, but the result also calls generateUnique.
     */
    @Override
    public Sms copy() {
        Sms copy = clone();
        copy.generateUnique();
        return copy;
    }

    @Override
    public Sms clone() {
        try {
            return (Sms) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    /**
     * Orders by phone number, then text; code and exact are ignored, so two unequal messages can
     * still compare as 0.
     */
    @Override
    public int compareTo(Sms o) {
        int c = gsm.compareTo(o.gsm);
        if (c == 0) {
            c = text.compareTo(o.text);
        }
        return c;

    }
}
