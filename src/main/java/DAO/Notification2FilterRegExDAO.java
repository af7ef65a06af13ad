/*
 * Builds the SQL that stores, changes and removes rows linking a notification to a
 * regular-expression filter, and reads those links back for one subscriber. Each row holds only
 * the two ids, so insert and update write getNotification().getId() and getFilterRegEx().getId().
 * NotificationDAO joins the listed links to full Notification and FilterRegEx objects, and appends
 * the Notification overload of deleteSql to its own delete so that a notification's links go with
 * it.
 */
package DAO;

import STAM.BaseObject.Notification;
import STAM.BaseObject.Notification2FilterRegEx;
import STAM.ListenerStam;

import java.util.Collection;

public class Notification2FilterRegExDAO extends DbObjectDAO<Notification2FilterRegEx>
{
    @Override
    protected ListenerStam.Obj<Notification2FilterRegEx> createListener()
    {
        return new Notification2FilterRegExImpl();
    }

    @Override
    protected String getTableName()
    {
        return "Notification2FilterRegEx";
    }

    @Override
    protected String insertSQL(Notification2FilterRegEx n)
    {
        // Positional insert: the first column gets NULL, then the notification id, then the filter
        // id, so it depends on that column order.
        return String.format("INSERT INTO Notification2FilterRegEx VALUES(NULL, '%d', '%d');",
                n.getNotification().getId(), n.getFilterRegEx().getId());
    }

    @Override
    protected String updateSQL(Notification2FilterRegEx o, Notification2FilterRegEx n)
    {
        // The old object is not used; the row is found by the new object's id, so n must already
        // carry its stored id.
        return String.format("UPDATE Notification2FilterRegEx SET notification_id='%d', filter_id='%d' WHERE id='%d';",
                n.getNotification().getId(), n.getFilterRegEx().getId(), n.getId());
    }

    @Override
    protected String deleteSQL(Notification2FilterRegEx o)
    {
        return String.format("DELETE FROM Notification2FilterRegEx WHERE id='%d';", o.getId());
    }

    /**
     * Tworzy SQL do kasowania zasobu połączeń obiektu Notification
     * @param o Obiekt Notification do usunięcia
     * @return SQL do kasowania zasobu połączeń obiektu Notification
     */
    protected String deleteSql(Notification o)
    {
        // Removes every link of the given notification, whatever filter each one points to.
        return String.format("DELETE FROM Notification2FilterRegEx WHERE notification_id='%d';", o.getId());
    }
    
    private String listSql(int subscriberId)
    {
        // Link rows have no subscriber column, so the join through Notification keeps only links
        // whose notification belongs to the subscriber.
        return String.format("SELECT n2f.* FROM Notification2FilterRegEx n2f "
                + "INNER JOIN Notification n ON(n2f.notification_id=n.id) "
                + "WHERE n.subscriber_id='%d';", subscriberId);
    }

    @Override
    public Notification2FilterRegEx insert(Notification2FilterRegEx n) throws DaoException
    {
        // After the base insert, the caller's FilterRegEx object is set on the result, so the
        // returned link refers to the same filter instance as n, whatever super.insert filled in.
        Notification2FilterRegEx nn = super.insert(n);
        nn.setFilterRegEx(n.getFilterRegEx());
        return nn;
    }

    /**
     * Pobiera listę wszystkich obiektów połączeń powiadomień wskazanego abonenta.
     * @param subscriberId ID abonenta
     * @return Listę wszystkich obiektów połączeń powiadomień wskazanego abonenta.
     */
    public Collection<Notification2FilterRegEx> list(int subscriberId)
    {
        Collection<Notification2FilterRegEx> list = super.list(listSql(subscriberId));
        return list;
    }

    private static class Notification2FilterRegExImpl extends ListenerStam.Obj<Notification2FilterRegEx>
    {
        public Notification2FilterRegExImpl()
        {
            super(Notification2FilterRegEx.class);
        }
    }
}
