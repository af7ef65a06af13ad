/*
 * Builds insert, update, delete and list SQL for message templates, each holding a name and a
 * message text. Text values go through sqlText, so any quotes inside them are doubled.
 */
package DAO;

import STAM.BaseObject.NotificationTemplate;
import STAM.ListenerStam;

import java.util.Collection;

public class NotificationTemplateDAO extends DbObjectDAO<NotificationTemplate>
{
    @Override
    protected String getTableName()
    {
        return "NotificationTemplate";
    }

    @Override
    protected ListenerStam.Obj<NotificationTemplate> createListener()
    {
        return new NotificationImpl();
    }

    @Override
    protected String insertSQL(NotificationTemplate n)
    {
        // Positional insert: NULL first, then name and message, so it follows the table's column
        // order.
        return String.format("INSERT INTO NotificationTemplate VALUES(NULL, '%s', '%s');",
                sqlText(n.getName()), sqlText(n.getMessage()));
    }

    @Override
    protected String updateSQL(NotificationTemplate o, NotificationTemplate n)
    {
        return String.format("UPDATE NotificationTemplate SET name='%s', message='%s' WHERE id='%d';",
                sqlText(n.getName()), sqlText(n.getMessage()), n.getId());
    }

    private static String sqlText(Object value)
    {
        return value == null ? null : value.toString().replace("'", "''");
    }

    @Override
    protected String deleteSQL(NotificationTemplate o)
    {
        return String.format("DELETE FROM NotificationTemplate WHERE id='%d';", o.getId());
    }

    private String listSql()
    {
        // No filter and no ordering, so every template is returned in whatever order the database
        // gives. There are no format arguments, so the text comes back as written.
        return String.format("SELECT n.* FROM NotificationTemplate n ");
    }

    public Collection<NotificationTemplate> list()
    {
        return super.list(listSql());
    }

    private class NotificationImpl extends ListenerStam.Obj<NotificationTemplate>
    {
        public NotificationImpl()
        {
            super(NotificationTemplate.class);
        }
    }
}
