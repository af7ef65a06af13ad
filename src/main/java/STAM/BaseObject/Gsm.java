/*
 * A phone number entry, built from a database row or from an identifier and number, that lazily
 * creates its SMS and SMS-control collections on first access. getGlobal also provides one shared
 * placeholder instance. Smses ties Sms objects to their Gsm as root by handing DbObjects the
 * Sms.setGsm method, looked up by reflection. Ordering and cloning defer to PhoneNumber, with
 * clone narrowing the result type.
 */
package STAM.BaseObject;

import Java.Copyable;

import STAM.DbRowResult;

import java.util.ArrayList;
import java.util.Collection;

public class Gsm extends PhoneNumber implements Copyable, Comparable<PhoneNumber> {

    static private Gsm global;
    private Smses smses;
    private SmsControl.Collection smsControlCollection;

    /**
     * Built on the first call with a fresh Identifier (number 0, type TYPE_NONE) and "-" as the
     * number; every later call returns that same object.
     */
    public static Gsm getGlobal() {
        if (global == null) {
            global = new Gsm(new Identifier(), "-");
        }
        return global;
    }

    public static class Smses extends DbObjects<Sms> {

        public Smses(Gsm gsm) throws NoSuchMethodException {
            // getMethod throws NoSuchMethodException when Sms has no public setGsm(Gsm); getSmses
            // turns that into an InternalError.
            super(gsm, Sms.class.getMethod("setGsm", Gsm.class));
        }

        @Override
        public Collection<Sms> readCollection() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        public Gsm getGsm() {
            // The constructor stores the Gsm passed in as root, so for collections made by
            // getSmses this cast always holds.
            return (Gsm) root;
        }
    }
    private ArrayList<Sms> sms = new ArrayList();

    /**
     * Tworzenie nowego obiektu
     */
    public Gsm() {
    }

    /**
     * Tworzenie z bazy danych
     *
     * @param r
     */
    public Gsm(DbRowResult r) {
        super(r);
    }

    public Gsm(Identifier identifier, String phoneNumber) {
        setIdentifier(identifier);
        setPhonNumber(phoneNumber);
    }

    @Override
    public void setFlagDelete() {
        // The parent flag is set first, then the in-memory sms list is emptied.
        super.setFlagDelete();
        if (sms != null)
            sms.clear();
    }

    /**
     * Created once and cached, so every later call returns the same collection bound to this Gsm.
     */
    public Smses getSmses() {
        if (smses == null) {
            try {
                smses = new Smses(this);
            } catch (NoSuchMethodException ex) {
                throw new InternalError(ex.getMessage()); //BUG w programie
            }
        }
        return smses;
    }

    /**
     * Same lazy pattern as getSmses: built on first use with this Gsm as owner, then cached.
     */
    public SmsControl.Collection getSmsControlCollection() {
        if (smsControlCollection == null) {
            try {
                smsControlCollection = new SmsControl.Collection(this);
            } catch (NoSuchMethodException ex) {
                throw new InternalError(ex.getMessage()); //BUG w programie
            }
        }
        return smsControlCollection;
    }

    @Override
    public Gsm clone() {
        return (Gsm) super.clone();
    }

    @Override
    public int compareTo(PhoneNumber o) {
        return super.compareTo(o);
    }
}
