/*
 * Builds the SQL for notification rows and loads a subscriber's notifications with their filter
 * links resolved. list runs three reads: the notifications, their link rows through
 * Notification2FilterRegExDAO, and every FilterRegEx. It then rewires each link so it points at
 * the loaded notification and filter objects and sits in that notification's filter collection.
 * Deleting a notification also emits the delete for all its links.
 */
package DAO;

import STAM.BaseObject.FilterRegEx;
import STAM.BaseObject.Notification;
import STAM.BaseObject.Notification2FilterRegEx;
import STAM.ListenerStam;

import java.util.Collection;
import java.util.HashMap;

public class NotificationDAO extends DbObjectDAO<Notification>
{
    private String listSql(int subscriberId)
    {
        return String.format("SELECT n.* FROM Notification n WHERE n.subscriber_id='%d';", subscriberId);
    }

    private static String sqlText(Object value)
    {
        // Doubles single quotes so text stays inside its quoted literal, e.g. it's becomes it''s;
        // a null value stays null, which %s then writes as the text null.
        return value == null ? null : value.toString().replace("'", "''");
    }

    public Collection<Notification> list(int subscriberId)
    {
        Collection<Notification> list = super.list(listSql(subscriberId));
        // An empty result skips the link and filter queries altogether.
        if (!list.isEmpty())
        {
            HashMap<Integer, Notification> notificationMap = new HashMap<>();
            for (Notification n : list)
            {
                // Ids index the loaded notifications so each link can find its owner; if an id
                // repeats, the last notification with it wins.
                notificationMap.put(n.getId(), n);
            }
            Collection<Notification2FilterRegEx> n2filters = new Notification2FilterRegExDAO().list(subscriberId);
            Collection<FilterRegEx> filters = new FilterRegExDAO().list();
            HashMap<Integer, FilterRegEx> filterMap = new HashMap<>();
            for (FilterRegEx f : filters)
            {
                filterMap.put(f.getId(), f);
            }
            for (Notification2FilterRegEx n2f : n2filters)
            {
                Notification n = notificationMap.get(n2f.getNotification().getId());
                if (n == null)
                {
                    // A link whose notification was not loaded aborts the whole listing instead of
                    // being skipped.
                    throw new RelationEntityException("No Notification ID: " + n2f.getNotification().getId());
                }
                n.getFilters().add(n2f);
                n2f.setNotification(n);
                // Example: a link with notification id 7 and filter id 3 has been added to
                // notification 7's filters above and is now given filter 3 from filterMap; if no
                // filter 3 was loaded, the exception below is thrown.
                FilterRegEx f = filterMap.get(n2f.getFilterRegEx().getId());
                if (f == null)
                {
                    throw new RelationEntityException("No FilterRegEx ID: " + n2f.getFilterRegEx().getId());
                }
                n2f.setFilterRegEx(f);
            }
        }
        return list;
    }

    @Override
    protected ListenerStam.Obj<Notification> createListener()
    {
        return new NotificationImpl();
    }

    @Override
    protected String getTableName()
    {
        return "Notification";
    }

    @Override
    protected String insertSQL(Notification n)
    {
        return String.format("INSERT INTO Notification VALUES(NULL, '%d', '%s', '%s', '%s');",
                n.getSubscriber().getId(), sqlText(n.getProtocol()), sqlText(n.getName()), sqlText(n.getValue()));
    }

    @Override
    protected String updateSQL(Notification o, Notification n)
    {
        // Only name and value change; the subscriber and protocol keep their stored values.
        return String.format("UPDATE Notification SET name='%s', value='%s' WHERE id='%d';",
                sqlText(n.getName()), sqlText(n.getValue()), n.getId());
    }

    @Override
    protected String deleteSQL(Notification o)
    {
        // Returns two statements in one string: first the notification row, then every link row
        // that refers to it.
        return String.format("DELETE FROM Notification WHERE id='%d';", o.getId())
                + new Notification2FilterRegExDAO().deleteSql(o);
    }

    private class NotificationImpl extends ListenerStam.Obj<Notification>
    {
        public NotificationImpl()
        {
            super(Notification.class);
        }
    }

}
