/*
 * Holds one record tied to an Identifier: id, address, identifier string, record number, test
 * settings and IP, plus a list of ManipulatorAccess entries. It is read from a database row in
 * fixed column order and validated so the product of test and nTest is 0 or at least 30. Ordering
 * uses the unique number while the object is new and the database id once stored, and copies get
 * their own access list and id -1.
 */
package STAM.BaseObject;

import Java.Copyable;

import STAM.DbRowResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.ResourceBundle;

public class Ethm extends DBObject implements Serializable, Copyable, Comparable<Ethm> {
    static final long serialVersionUID = 1L;
    public static final int ERROR_NO = 0;
    public static final int ERROR_IDENT = 1;
    public static final int ERROR_OK = 2;
    private long id;
    private int address;
    private String identEthm;
    private Identifier identifier;
    private int record_nr;
    private int test;
    private int nTest;
    private String ip;
    private ArrayList<ManipulatorAccess> user2Ethm = new ArrayList<ManipulatorAccess>();

    /**
     * Defaults: address and record_nr -1, test 0 so the test check passes, nTest 15.
     */
    public Ethm() {
        id = 0;
        address = -1;
        identEthm = "00000000";
        identifier = new Identifier();
        record_nr = -1;
        test = 0;
        nTest = 15;
        ip = "";
    }

    /**
     * Column order: id, address, identifier string, identifier number, record_nr, test, nTest, ip.
     */
    public Ethm(DbRowResult r) {
        super(r);
        id = r.parseLong();
        address = r.parseInteger();
        identEthm = r.getString();
        identifier = new Identifier(r.parseInteger());
        record_nr = r.parseInteger();
        test = r.parseInteger();
        nTest = r.parseInteger();
        ip = r.getString();
    }

    /**
     * Builds 8 bytes: the identifier number's high and low bytes, then the first 6 bytes of
     * identEthm in the platform charset. Example: identifier 258 gives 1 and 2 as the first two
     * bytes. identEthm must encode to at least 6 bytes or arraycopy throws; bytes past the sixth
     * are dropped.
     */
    public byte[] getIdentEthmBs() {
        byte[] ie = new byte[8];
        ie[0] = (byte) (identifier.getIdentifier() >> 8);
        ie[1] = (byte) (identifier.getIdentifier() & 0xFF);
        System.arraycopy(identEthm.getBytes(), 0, ie, 2, 6);
        return ie;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public String getIdentEthm() {
        return identEthm;
    }

    public void setIdentEthm(String identEthm) {
        this.identEthm = identEthm;
    }

    public Identifier getIdentifier() {
        return identifier;
    }

    public void setIdentifier(Identifier identifier) {
        this.identifier = identifier;
    }

    public int getRecord_nr() {
        return record_nr;
    }

    public void setRecord_nr(int record_nr) {
        this.record_nr = record_nr;
    }

    public int getTest() {
        return test;
    }

    public void setTest(int test) {
        this.test = test;
    }

    public int getNTest() {
        return nTest;
    }

    public void setNTest(int nTest) {
        this.nTest = nTest;
    }

    /**
     * Any nonzero product of test and nTest below 30 fails; a product of 0 passes. Example: test 2
     * with nTest 15 gives 30 and passes, test 1 with nTest 15 gives 15 and fails.
     */
    @Override
    public void checkValidateFields() throws DBObjectFieldException {
        if ((test * nTest < 30) && (test * nTest != 0)) {
            throw new DBObjectFieldException(this, ResourceBundle.getBundle("resources/Bundle").getString("Iloczyn_wartosci_wpisanych_w_polach_Okres_testu_i_Ilosc_brakow_testow_powinien_wyniesc_30_lub_wiecej"));
        }
        super.checkValidateFields();
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public ArrayList<ManipulatorAccess> getUser2Ethm() {
        return user2Ethm;
    }

    public void setUser2Ethm(ArrayList<ManipulatorAccess> user2Ethm) {
        this.user2Ethm = user2Ethm;
    }

    /**
     * Gives the clone its own ArrayList holding the same ManipulatorAccess objects, so adding to
     * one list leaves the other unchanged.
     */
    @Override
    public Ethm clone() {
        try {
            Ethm clone = (Ethm) super.clone();
            if (user2Ethm != null) {
                clone.user2Ethm = new ArrayList<ManipulatorAccess>(user2Ethm);
            }
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    /**
     * id is reset before the base class assigns the new unique number.
     */
    @Override
    public void generateUnique() {
        id = -1;
        super.generateUnique();
    }

    @Override
    public Ethm copy() {
        Ethm copy = clone();
        copy.generateUnique();
        return copy;
    }

    /**
     * New objects compare by unique number, stored ones by database id.
     */
    @Override
    public int compareTo(Ethm o) {
        int c;
        if (isNewObject()) {
            c = Integer.valueOf(getUnique()).compareTo(o.getUnique());
        } else {
            c = Long.valueOf(id).compareTo(o.id);
        }
        return c;
    }
}
