/*
 * Describes one periodic test tied to an Identifier: its type, whether it is active, the defined
 * period counterDef in minutes, a tolerance, the last counter value in minutes since the epoch,
 * the test result state and the RT state. Instances are built blank, from a string array or from a
 * database row. They render themselves as localized table text and as a "##...||..." RT record.
 * Identity is the triple identifier, type and counterDef: equals, hashCode, compareTo and getId
 * all rest on those three fields.
 */
package STAM.BaseObject;

import Java.Copyable;

import STAM.Calendar;
import STAM.DbRowResult;

import XML.Lang_2;

import java.io.Serializable;

public class TableTest extends DBObject implements Serializable, Copyable, Comparable<TableTest>
{

    /**
     * Static counter incremented once per construction to give the id field a sequence number;
     * getId does not return that field.
     */
    private static int uniqueId = 0;
    static final long serialVersionUID = 1;
    public static final int TEST_OK = 1;
    public static final int TEST_WAIT = 2;
    public static final int TEST_ERROR = 3;
    public static final int TEST_UNKNOWN = 4;
    public static final int TEST_BAD = 5;
    //STAN RT
    public static final int STATE_OLD = 0;
    public static final int STATE_NEW = 1;
    public static final int STATE_DELETE = 2;
    public static final int STATE_UPDATE = 3;
    //Typy testow
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    private int id = ++uniqueId;
    private Identifier identifier;
    private int type;
    private boolean active;
    private long counterDef;
    private int tolerance;
    private long counter;
    private int stateTest;
    private int state;

    /**
     * Blank test: type -1 means no type chosen, the result is unknown and the RT state is new.
     */
    public TableTest()
    {
        identifier = new Identifier();
        setType(-1);
        setActive(false);
        setCounterDef(0);
        setTolerance(0);
        setCounter(0);
        setStateTest(TEST_UNKNOWN);
        setState(STATE_NEW);
    }

    /**
     * Fields are read from indices 1 to 8 after the superclass constructor has received the same
     * array.
     */
    public TableTest(String[] table)
    {
        super(table);
        identifier = new Identifier(Integer.parseInt(table[1]));
        setType(Integer.parseInt(table[2]));
        setActive(Boolean.parseBoolean(table[3]));
        setCounterDef(Integer.parseInt(table[4]));
        setTolerance(Integer.parseInt(table[5]));
        setCounter(Integer.parseInt(table[6]));
        setStateTest(Integer.parseInt(table[7]));
        setState(Integer.parseInt(table[8]));
    }

    /**
     * Reads the row sequentially, so the order identifier, type, active, counterDef, tolerance,
     * counter, stateTest, state must match the query's columns.
     */
    public TableTest(DbRowResult r)
    {
        super(r);
        identifier = new Identifier(r.parseInteger());
        setType(r.parseInteger());
        setActive(r.parseBoolean());
        setCounterDef(r.parseInteger());
        setTolerance(r.parseInteger());
        setCounter(r.parseInteger());
        setStateTest(r.parseInteger());
        setState(r.parseInteger());
    }

    /**
     * Returns the hash of identifier, type and counterDef, so two equal tests share an id and the
     * id changes whenever one of those fields is set.
     */
    public int getId()
    {
        return hashCode();
    }

    public Identifier getIdentifier()
    {
        return identifier;
    }

    public int getIdentifierInt()
    {
        return identifier.getIdentifier();
    }

    public void setIdentifier(Identifier identifier)
    {
        this.identifier = identifier;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public long getCounterDef()
    {
        return counterDef;
    }

    public void setCounterDef(long counterDef)
    {
        this.counterDef = counterDef;
    }

    public int getTolerance()
    {
        return tolerance;
    }

    public void setTolerance(int tolerance)
    {
        this.tolerance = tolerance;
    }

    public static String getTextType(int type)
    {
        String text;
        switch (type)
        {
            case TYPE_1:
            {
                text = Lang_2.getText("panel_test", "type_1");
                break;
            }
            case TYPE_2:
            {
                text = Lang_2.getText("panel_test", "type_2");
                break;
            }
            case TYPE_3:
            {
                text = Lang_2.getText("panel_test", "type_3");
                break;
            }
            default:
                text = "BŁĄD NIE ZNANY TYP TESTU";
        }
        return text;
    }

    public String getTextType()
    {
        return getTextType(getType());
    }

    /**
     * Types 1 and 3 show the period as a duration (counterDef minutes converted to milliseconds);
     * type 2 shows whole days plus a time of day, e.g. counterDef 3330 gives 2 and the HH:mm of
     * 2000-01-01 plus 3330 minutes. Any other type keeps the error placeholder.
     */
    public String getTextCounter()
    {
        String text = "<error text counter>";
        switch (type)
        {
            case TYPE_1:
            case TYPE_3:
            {
                text = String.format("%s [ +/- %d ]",
                                     Calendar.toDiffString(counterDef * 60 * 1000),
                                     getTolerance());
                break;
            }
            case TYPE_2:
            {
                text = String.format("%d %s [ +/- %d ]", getCountDay(),
                                     getCalendarCounterDef().toString("HH:mm"), getTolerance());
                break;
            }
        }
        return text;
    }

    /**
     * Fields follow a "##" prefix and are separated by "||", and the last record gets "$$":
     * identifier 5, type 1, active, counterDef 60, tolerance 2, counter 0, states 4 and 1 give
     * "##5||1||true||60||2||0||4||1||$$".
     */
    public String getTextRT(boolean last)
    {
        String end;
        if (last)
        {
            end = "$$";
        } else
        {
            end = "";
        }
        return String.format("##%d||%d||%s||%d||%d||%d||%d||%d||%s",
                             identifier.getIdentifier(), type, active, counterDef, tolerance, counter, stateTest, state, end);
    }

    public String getTextStateTest()
    {
        switch (getStateTest())
        {
            case TableTest.TEST_OK:
                return Lang_2.getText("panel_test", "ok");
            case TableTest.TEST_WAIT:
                return Lang_2.getText("panel_test", "oczekuje");
            case TableTest.TEST_ERROR:
                return Lang_2.getText("panel_test", "brak");
            case TableTest.TEST_UNKNOWN:
                return Lang_2.getText("panel_test", "unknown");
            case TableTest.TEST_BAD:
                return Lang_2.getText("panel_test", "zly");
            default:
                return "<error state:" + getStateTest() + ">";
        }
    }

    //COUNTER DEFINICJA - czas testu wyrazony w minutach
    public void setCounterDef(long day, Calendar date)
    {
        // 11 = hour of day, 12 = minute
        int hour = date.get(11);
        int minute = date.get(12);
        // Day count and time fold into minutes: day 2 at 07:30 gives 30 + 420 + 2880 = 3330. Type
        // 2 treats day 0 as 1, so 08:00 becomes 480 + 1440 = 1920; the type is read here, so it
        // must be set before this call.
        if (type == TYPE_2 && day == 0)
        {
            day = 1;
        }
        setCounterDef((minute + hour * 60 + ((24 * day) * 60)));
    }

    /**
     * Stores the date as whole minutes since the epoch, dropping seconds; getCalendarCounter
     * multiplies back.
     */
    public void setCounter(Calendar date)
    {
        setCounter(date.getTimeInMillis() / (60 * 1000));
    }

    /**
     * Places the period on a date offset from 2000-01-01 so its time of day can be formatted; the
     * date part carries the day count.
     */
    public Calendar getCalendarCounterDef()
    {
        return new Calendar(new Calendar("2000-01-01").getTimeInMillis() + (getCounterDef() * 1000 * 60));
    }

    public Calendar getCalendarCounter()
    {
        return new Calendar(getCounter() * 1000 * 60);
    }

    /**
     * Whole days in the period, e.g. 3330 / 1440 = 2; the remaining minutes are dropped.
     */
    public int getCountDay()
    {
        return (int) (counterDef / (24 * 60));
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public int getStateTest()
    {
        return stateTest;
    }

    public void setStateTest(int stateTest)
    {
        this.stateTest = stateTest;
    }

    public long getCounter()
    {
        return counter;
    }

    public void setCounter(long counter)
    {
        this.counter = counter;
    }

    /**
     * Equality ignores active, tolerance, counter and both states; identifiers match when both are
     * null, the same object or equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final TableTest other = (TableTest) obj;
        if (this.identifier != other.identifier && (this.identifier == null || !this.identifier.equals(other.identifier)))
        {
            return false;
        }
        if (this.type != other.type)
        {
            return false;
        }
        return this.counterDef == other.counterDef;
    }

    @Override
    public int hashCode()
    {
        int hash = 7;
        hash = 59 * hash + (this.identifier != null ? this.identifier.hashCode() : 0);
        hash = 59 * hash + this.type;
        // Folds the 64-bit counterDef into an int by XOR of its two halves, as Long.hashCode does.
        hash = 59 * hash + (int) (this.counterDef ^ (this.counterDef >>> 32));
        return hash;
    }

    /**
     * Orders by identifier, then type, then counterDef, matching equals; a null identifier on this
     * object throws NullPointerException.
     */
    @Override
    public int compareTo(TableTest o)
    {
        int c = this.identifier.compareTo(o.identifier);
        if (c == 0)
        {
            c = Integer.valueOf(this.type).compareTo(o.type);
        }
        if (c == 0)
        {
            c = Long.valueOf(this.counterDef).compareTo(o.counterDef);
        }
        return c;
    }

    /**
     * Clones first, then calls generateUnique on the clone only.
     */
    @Override
    public TableTest copy()
    {
        TableTest copy = clone();
        copy.generateUnique();
        return copy;
    }

    /**
     * The checked CloneNotSupportedException is rethrown as Error, so callers need no catch.
     */
    @Override
    public TableTest clone()
    {
        try
        {
            return (TableTest) super.clone();
        } catch (CloneNotSupportedException ex)
        {
            throw new Error(ex);
        }
    }
}
