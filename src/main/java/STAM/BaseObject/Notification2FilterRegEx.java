/*
 * Links one Notification to one FilterRegEx through their ids. The link sorts by its own id and
 * can be cloned.
 */
package STAM.BaseObject;

import STAM.DbRowResult;

public class Notification2FilterRegEx extends DBObject implements Comparable<Notification2FilterRegEx> {

    private int id;
    private Notification notification;
    private FilterRegEx filterRegEx;

    public Notification2FilterRegEx() {
    }

    /**
     * After super(row), the reads run in column order: the link id, then the notification id, then
     * the filter id. Each of the last two is wrapped in a fresh object that carries only its id.
     */
    public Notification2FilterRegEx(DbRowResult row) {
        super(row);
        id = row.parseInteger();
        notification = new Notification();
        notification.setId(row.parseInteger());
        filterRegEx = new FilterRegEx();
        filterRegEx.setId(row.parseInteger());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the notification
     */
    public Notification getNotification() {
        return notification;
    }

    /**
     * @param notification the notification to set
     */
    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    /**
     * @return the filterRegEx
     */
    public FilterRegEx getFilterRegEx() {
        return filterRegEx;
    }

    /**
     * @param filterRegEx the filterRegEx to set
     */
    public void setFilterRegEx(FilterRegEx filterRegEx) {
        this.filterRegEx = filterRegEx;
    }

    @Override
    public int compareTo(Notification2FilterRegEx o) {
        // Integer.compare orders by id without the overflow that subtracting two ints could cause;
        // ids 3 and 7 give a negative result.
        return Integer.compare(id, o.id);
    }

    @Override
    public Notification2FilterRegEx clone() {
        // CloneNotSupportedException becomes an unchecked Error.
        try {
            return (Notification2FilterRegEx) super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new Error(ex);
        }
    }

}
