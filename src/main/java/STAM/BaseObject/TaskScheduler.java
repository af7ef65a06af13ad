package STAM.BaseObject;

import STAM.Calendar;
import STAM.DbRowResult;

/**
 * A job the server runs at its launch date (table taskScheduler: id, launchDate, name, value),
 * e.g. "endServiceSubscriber" whose value is the id of the subscriber to take out of service.
 */
public class TaskScheduler {

    /** -1 until the row is stored */
    private int id = -1;
    private Calendar launchDate;
    private String name;
    private String value;

    /**
     * A new job keeps id -1, and its date, name and value stay null until set.
     */
    public TaskScheduler() {
    }

    /**
     * Columns in the order of the taskScheduler table: id, launchDate, name, value.
     */
    public TaskScheduler(DbRowResult r) {
        // Unlike the DBObject classes, there is no super(r); the row's first column is the id,
        // which replaces -1.
        id = r.parseInteger();
        launchDate = r.parseCalendar();
        name = r.getString();
        value = r.getString();
    }

    /**
     * There is no setter; a stored id comes only from a database row.
     */
    public int getId() {
        return id;
    }

    public Calendar getLaunchDate() {
        return launchDate;
    }

    public void setLaunchDate(Calendar launchDate) {
        this.launchDate = launchDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
