/*
 * Supplies DbObjectDAO with the Shortcuts table name, a listener that maps rows to Shortcut
 * objects, and the insert, update and delete SQL for one Shortcut; the base class runs them. It
 * also lists the shortcuts of one subscriber, or of every subscriber in the areas a user is
 * assigned to.
 */
package DAO;

import STAM.BaseObject.Shortcut;
import STAM.BaseObject.User;
import STAM.ListenerStam;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class ShortcutDAO extends DbObjectDAO<Shortcut> {

    private String listSql(int subscriberId) {
	return String.format("SELECT n.* FROM Shortcuts n WHERE n.subscriber_id='%d';",
		subscriberId);
    }

    public Collection<Shortcut> list(int subscriberId) {
	Collection<Shortcut> list = super.list(listSql(subscriberId));
	if (!list.isEmpty()) {
	    HashMap<Integer, Shortcut> map = new HashMap<>();
	    for (Shortcut n : list) {
		map.put(n.getId(), n);
	    }
	};
	return list;
    }

    /**
     * Chains shortcuts to subscribers, subscribers to areas and areas to users, with all
     * conditions in the single ON clause, to pick the shortcuts of every subscriber that shares an
     * area with the user.
     */
    public static String listFastSQL(User user) {
	return String.format("SELECT m.* FROM shortcuts m"
		+ " INNER JOIN Abonent s INNER JOIN "
		+ "Subscriber2area s2a INNER JOIN User2Area u2a"
		+ " ON (m.subscriber_id=s.abonent_id AND s.abonent_id = s2a.subscriber_id " +
		" and s2a.area_id=u2a.area_id) WHERE u2a.user_id='%d';",
		user.getId());
    }

    public List<Shortcut> listFast(User user) {
	ShortcutImpl impl = new ShortcutImpl();
	super.select(impl, listFastSQL(user), 1);
	return impl.getResult();
    }

    @Override
    protected ListenerStam.Obj<Shortcut> createListener() {
	return new ShortcutImpl();
    }

    @Override
    protected String getTableName() {
	return "Shortcuts";
    }

    private static String quoteSql(final Object o) {
	return o == null ? null : o.toString().replace("'", "''");
    }

    @Override
    protected String insertSQL(final Shortcut n) {
	// The first column gets NULL instead of the object's id; the remaining values follow the
	// table's column order: subscriber id, name, hint, action.
	return String.format("INSERT INTO Shortcuts VALUES(NULL, '%d', '%s', '%s', '%s');",
		n.getSubscriber().getId(), quoteSql(n.getName()), quoteSql(n.getHint()), quoteSql(n.getAction()));
    }

    @Override
    protected String updateSQL(final Shortcut o, final Shortcut n) {
	// Only the new object is read, and the row is found by its id.
	return String.format("UPDATE Shortcuts SET name='%s', hint='%s', action='%s' WHERE id='%d';",
		quoteSql(n.getName()), quoteSql(n.getHint()), quoteSql(n.getAction()),
		n.getId());
    }

    @Override
    protected String deleteSQL(final Shortcut o) {
	return String.format("DELETE FROM Shortcuts WHERE id='%d';",
		o.getId());
    }

    private class ShortcutImpl extends ListenerStam.Obj<Shortcut> {

	public ShortcutImpl() {
	    super(Shortcut.class);
	}
    }
}
