/*
 * Builds one hardware-key record from a row whose columns are read in order: the serial as
 * prefixed hexadecimal text, the active flag, the count and the date with milliseconds cleared.
 */
package STAM.BaseObject;

import STAM.Calendar;
import STAM.DbRowResult;

/**
 * Klucz sprzętowy (tabela Hak: serial '0x%08X', value 'true'/'false', count, date).
 */
public class Hak extends DBObject {

    private int serial;
    private boolean active;
    private int count;
    private Calendar date;

    public Hak(String[] table) {
        this(new DbRowResult(table));
    }

    public Hak(DbRowResult r) {
        super(r);
        // The first two characters are dropped and the rest is parsed in base 16, so "0x0000002A"
        // gives 42.
        setSerial(Integer.parseInt(r.getString().substring(2), 16));
        // Boolean.parseBoolean gives true only for "true" in any letter case, and any other text
        // gives false.
        setActive(Boolean.parseBoolean(r.getString()));
        setCount(r.parseInteger());
        setDate(new Calendar(r.getString()));
        // clear the milliseconds field
        getDate().set(14, 0);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }
}
