/*
 * Holds one time window of a partition: a type, a start and an end, each stored as text whose
 * first character is the weekday number and whose text from index 2 is a time. The row constructor
 * builds a Partition from the row's identifier and text. The getters split the strings into
 * weekday and time for display, validation and comparison, and getFromLong and getToLong turn a
 * window edge into milliseconds so edges can be compared.
 */
package STAM.BaseObject;

import Java.Copyable;

import STAM.Bundle;
import STAM.Calendar;
import STAM.DbRowResult;

public final class TableTime extends DBObject implements Copyable,Comparable<TableTime>
{

    static final long serialVersionUID = 1;

    public static final int STATE_UNKNOWN = 0;

    private int rowId;
    private Partition partition;
    private int type;
    private String fromTime;
    private String toTime;
    private int state;

    public TableTime()
    {
        super();
    }

    /**
     * Columns are read in order: row id, identifier, partition text, type, from, to, state.
     */
    public TableTime(DbRowResult r)
    {
        super(r);
        rowId = r.parseInteger();
        int ident = r.parseInteger();
        String SS = r.getString();
        partition = new Partition(ident,SS,"temporary");
        setType(r.parseInteger());
        setFromTime(r.getString());
        setToTime(r.getString());
        setState(r.parseInteger());
    }

    /**
     * Null when no partition has been set, as after the no-argument constructor.
     */
    public Identifier getIdentifier()
    {
        if(partition == null) return null;
        return partition.getIdentifier();
    }

    public Partition getPartition()
    {
        return partition;
    }

    public void setPartition(Partition partition)
    {
        this.partition = partition;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getFromTime()
    {
        return fromTime;
    }

    public void setFromTime(String fromTime)
    {
        this.fromTime = fromTime;
    }

    public String getToTime()
    {
        return toTime;
    }

    public void setToTime(String toTime)
    {
        this.toTime = toTime;
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    //zwrca dzien tygodnia
    public int getFromDayWeek()
    {
        return Integer.parseInt(getFromTime().substring(0, 1));
    }

    //zwraca czas po normalizacji
    public Calendar getFromMyCalendar()
    {
        return new Calendar(getFromTime().substring(2));
    }

    public int getToDayWeek()
    {
        return Integer.parseInt(getToTime().substring(0, 1));
    }

    /**
     * The window type is labelled with the partition state texts.
     */
    public String getTextType()
    {
        return Partition.getTextState(getType());
    }

    /**
     * Weekday name plus characters 2 to 6, e.g. "3 08:15:00" gives the name for day 3 and "08:15".
     */
    public String getTextFromTime()
    {
        String day = Calendar.toTextDay(getFromDayWeek());
        String time = getFromTime().substring(2, 7);
        return String.format("%s %s", day, time);
    }

    public String getTextToTime()
    {
        String day = Calendar.toTextDay(getToDayWeek());
        String time = getToTime().substring(2, 7);
        return String.format("%s %s", day, time);
    }

    public Calendar getToMyCalendar()
    {
        return new Calendar(getToTime().substring(2));
    }

    /**
     * Rejects an unset type (-1) and a window whose start and end fall on the same weekday and
     * time.
     */
    @Override
	public void checkValidateFields() throws DBObjectFieldException
    {
        if(getType() == -1)
        {
            throw new DBObjectFieldException(this,Bundle.getString("Nie_zdefiniowano_typu"));
        }
        if(getFromLong() == getToLong())
        {
            throw new DBObjectFieldException(this,Bundle.getString("Bledna_definicja"));
        }
    }

    /**
     * Adds whole days for the weekday to the time's milliseconds; the product is int arithmetic,
     * which fits for a single-digit day (9 days is 777600000).
     */
    public long getFromLong()
    {
        return getFromMyCalendar().getTimeInMillis() + getFromDayWeek()*1000*60*60*24;
    }

    public long getToLong()
    {
        return getToMyCalendar().getTimeInMillis() + getToDayWeek()*1000*60*60*24;
    }

    /**
     * The same rowId counts as equal before anything else is compared; otherwise the order is
     * partition, start text, type, then end text. Start and end compare as strings, so the weekday
     * digit leads.
     */
    @Override
    public int compareTo(TableTime o)
    {
        if(o.rowId == rowId)
        {
            return 0;
        }

        int c = partition.compareTo(o.partition);
        if (c != 0)
        {
            return c;
        }

        c = fromTime.compareTo(o.fromTime);
        if (c != 0)
        {
            return c;
        }

        c = Integer.compare(type, o.type);
        if (c != 0)
        {
            return c;
        }

        c = toTime.compareTo(o.toTime);
        return c;
    }

    @Override
    public TableTime copy()
    {
        TableTime copy = clone();
        copy.generateUnique();
        return copy;
    }

    /**
     * The checked CloneNotSupportedException becomes InternalError, so callers need no catch.
     */
    @SuppressWarnings("CloneDeclaresCloneNotSupported")
	@Override
    public TableTime clone()
    {
        try
        {
            return (TableTime) super.clone();
        } catch (CloneNotSupportedException e)
        {
            throw new InternalError(e.toString());
        }
    }
}
