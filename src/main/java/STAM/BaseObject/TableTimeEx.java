package STAM.BaseObject;

import Java.Copyable;

import STAM.Bundle;
import STAM.Calendar;
import STAM.DbRowResult;

import XML.Lang_2;

/**
 * Klasa rozszerzneie zawierajaca informacje o wylaczeniu i zalaczeniu
 * na poszczegolne dni
 */
public class TableTimeEx extends DBObject
        implements Copyable, Comparable<TableTimeEx> {

        static final long serialVersionUID = 1L;

    /**
     * Stan nieokreslony
     */
    public static final int STATE_UNKNOWN = 0;
    private Partition partition;
    private int type;
    private String fromTime;
    private String toTime;
    private String fromDate;
    private String toDate;
    private String toValid;
    private int state;

    /**
     * Tworzy nowy pusty obiekt
     */
    public TableTimeEx() {
    }

    /**
     * Tworzy nowy obiekt zgodnie z zadanymi parametrami
     *
     * @param t tablica z wartosciami rekordu tabeli systemowej
     */
    public TableTimeEx(final String[] t) {
        // Index 0 is consumed by the DBObject constructor; this constructor reads indexes 1
        // through 9, so the array must hold at least ten entries or an
        // ArrayIndexOutOfBoundsException is thrown.
        super(t);
        // The partition is rebuilt from its id (index 1) and name (index 2) with a fixed
        // "temporary" third argument, so only those two columns come from the record.
        Partition p = new Partition(Integer.parseInt(t[1]), t[2], "temporary");
        setPartition(p);

        setType(Integer.parseInt(t[3]));
        setFromTime(t[4]);
        setToTime(t[5]);
        setFromDate(t[6]);
        setToDate(t[7]);
        setToValid(t[8]);
        // Integer.parseInt throws NumberFormatException on an empty or non-numeric state column,
        // so a malformed record aborts construction.
        setState(Integer.parseInt(t[9]));
    }

    /**
     * Tworzy nowy obiekt zgodnie z zadanymi parametrami
     *
     * @param r wynik z bazy danych
     */
    public TableTimeEx(DbRowResult r) {
        // The row cursor is sequential: the DBObject constructor reads its own columns first, and
        // the reads below must stay in exactly this column order.
        super(r);

        // Argument evaluation is left to right, so parseInteger reads the partition id before
        // getString reads its name.
        Partition p = new Partition(r.parseInteger(), r.getString(), "temporary");
        setPartition(p);

        setType(r.parseInteger());
        setFromTime(r.getString());
        setToTime(r.getString());
        setFromDate(r.getString());
        setToDate(r.getString());
        setToValid(r.getString());
        setState(r.parseInteger());
    }

    /**
     * Zwraca typ zdarzenia w postaci tekstowej
     * @return typ zdarzenia w postaci tekstowej
     */
    public String getTextType() {
        String text;
        // Type 1 is a switch-off and type 2 a switch-on; any other value yields a visible error
        // marker instead of an exception.
        switch (getType()) {
            case 1:
                text = Lang_2.getText("panel_czas", "wylaczenie");
                break;
            case 2:
                text = Lang_2.getText("panel_czas", "zalaczenie");
                break;
            default:
                text = "<error state:" + getType() + '>';
        }

        return text;
    }

    @Override
    public void checkValidateFields() throws DBObjectFieldException {
        // -1 marks a type that has not been chosen yet.
        if (getType() == -1) {
            throw new DBObjectFieldException(this, Bundle.getString("Nie_zdefiniowano_typu"));
        }
        // The date range must be strictly increasing; equal from and to dates are rejected as
        // well.
        if (getMyCalendarFromDate().getTimeInMillis() >= getMyCalendarToDate().getTimeInMillis()) {
            throw new DBObjectFieldException(this, Bundle.getString("Bledna_definicja"));
        }
        // Only equal times are rejected, so a to-time earlier than the from-time passes this
        // check.
        if (getMyCalendarFromTime().getTimeInMillis() == getMyCalendarToTime().getTimeInMillis()) {
            throw new DBObjectFieldException(this, Bundle.getString("Bledna_definicja"));
        }
    }

    public Identifier getIdentifier() {
        // Without a partition there is no identifier, and callers receive null.
        if (partition == null) {
            return null;
        }

        return partition.getIdentifier();
    }

    public Partition getPartition() {
        return partition;
    }

    public void setPartition(Partition partition) {
        this.partition = partition;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
    
     /**
     * Pobiera czas w jakim rozpoczyna sie obowiazywac strefa jako
     * klase Calendar obiekt
     * @return czas w jakim rozpoczyna sie obowiazywac strefa
     */
    public Calendar getMyCalendarFromTime() {

        return new Calendar(getFromTime());
    }

    /**
     * Pobiera czas w jakim konczy sie obowiazywac strefa
     * jako obiekt Calendar
     * @return czas zakonczenia obowiazywania strefy
     */
    public Calendar getMyCalendarToTime() {

        return new Calendar(getToTime());
    }

    /**
     * Pobiera date i czas z jakiego rozpoczyna sie obowiazywac strefa jako
     * klase Calendar obiekt
     * @return czas z jakiego rozpoczyna sie obowiazywac strefa
     */
    public Calendar getMyCalendarFromDate() {

        return new Calendar(getFromDate());
    }

    /**
     * Pobiera date i czas w jakim konczy sie obowiazywac strefa
     * jako obiekt Calendar
     * @return czas zakonczenia obowiazywania strefy
     */
    public Calendar getMyCalendarToDate() {

        return new Calendar(getToDate());
    }

    /**
     * Pobiera date waznosci jako obiekt Calendar
     * @return data waznosci
     */
    public Calendar getMyCalendarValid() {

        return new Calendar(getToValid());
    }

    public String getToValid() {
        return toValid;
    }

    public void setToValid(String toValid) {
        this.toValid = toValid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Ordering is by partition, then start date, start time, type, end date and end time. The date
     * and time fields compare as plain strings, so they sort chronologically only if they share
     * one fixed-width format. A null partition or null field throws NullPointerException.
     */
    @Override
    public int compareTo(TableTimeEx o) {
        int c = partition.compareTo(o.partition);

        if (c == 0) {
            c = fromDate.compareTo(o.fromDate);
        }

        if (c == 0) {
            c = fromTime.compareTo(o.fromTime);
        }

        if (c == 0) {
            c = Integer.compare(type, o.type);
        }

        if (c == 0) {
            c = toDate.compareTo(o.toDate);
        }

        if (c == 0) {
            c = toTime.compareTo(o.toTime);
        }

        return c;
    }

    @Override
    public TableTimeEx copy() {
        // A copy differs from a clone only by a fresh unique key from generateUnique, so it can be
        // stored as a separate record.
        TableTimeEx copy = clone();
        copy.generateUnique();
        return copy;
    }

    @Override
    public TableTimeEx clone() {
        try {
            // This clone is shallow: the copy shares the same Partition instance.
            return (TableTimeEx) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
