package STAM.BaseObject;

import Java.Copyable;

import STAM.DbRowResult;

/**
 * Numer telefonu identyfikatora zapisany w tabeli Tel (rowid, ident, GSM_tel_nr, Tel_nr - nazwa).
 */
public class PhoneNumber extends DBObject implements Copyable, Comparable<PhoneNumber> {

    private long id;
    private Identifier identifier;
    private String phoneNumber;
    private String name;

    /**
     * Tworzenie nowego obiektu
     */
    public PhoneNumber() {
        // Empty strings, so compareTo and the editors never meet null on a new object.
        phoneNumber = "";
        name = "";
    }

    /**
     * Tworzenie z bazy danych; wiersz z SELECT rowid, * FROM Tel
     */
    public PhoneNumber(DbRowResult r) {
        super(r);
        // rowid comes first, as SELECT rowid, * puts it before the table columns.
        id = r.parseLong();
        // Only the number of the identifier is known here; the collection it is added to sets the
        // real one.
        identifier = new Identifier(r.parseInteger());
        phoneNumber = r.getString();
        name = r.getString();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Identifier getIdentifier() {
        return identifier;
    }

    public void setIdentifier(Identifier identifier) {
        this.identifier = identifier;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhonNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public PhoneNumber clone() {
        try {
            // Shallow copy: the identifier object is shared with the original.
            return (PhoneNumber) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    @Override
    public PhoneNumber copy() {
        PhoneNumber copy = clone();
        copy.generateUnique();
        return copy;
    }

    /**
     * Orders by the number alone, which is unique among the stored phones.
     */
    @Override
    public int compareTo(PhoneNumber o) {
        // Plain character order, e.g. "+48" sorts before "0" and "100" before "99".
        return phoneNumber.compareTo(o.phoneNumber);
    }
}
