/*
 * Supplies DbObjectDAO with SQL for the SiaIpAccount table and a listener that builds SiaIpAccount
 * objects from rows. Besides the generic insert, update and delete, it lists accounts per
 * subscriber, per user's areas, or enabled accounts of subscribers that appear in Stacje. It also
 * checks whether an account string is already used by another row.
 */
package DAO;

import STAM.BaseObject.SiaIpAccount;
import STAM.BaseObject.User;
import STAM.ListenerStam;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class SiaIpAccountDAO extends DbObjectDAO<SiaIpAccount> {

    public static String listFastSQL(User user) {
	return String.format("SELECT m.* FROM SiaIpAccount m"
		+ " INNER JOIN Abonent s INNER JOIN "
		+ "Subscriber2area s2a INNER JOIN User2Area u2a"
		+ " ON (m.subscriber_id=s.abonent_id AND s.abonent_id = s2a.subscriber_id " +
		" and s2a.area_id=u2a.area_id) WHERE u2a.user_id='%d';",
		user.getId());
    }

    public List<SiaIpAccount> listFast(User user) {
	SiaIpAccountImpl impl = new SiaIpAccountImpl();
	super.select(impl, listFastSQL(user), 1);
	return impl.getResult();
    }

    private String listSql(int subscriberId) {
	return String.format("SELECT n.* FROM SiaIpAccount n WHERE n.subscriber_id='%d';",
		subscriberId);
    }

    public Collection<SiaIpAccount> list() {
	// Keeps enabled accounts whose subscriber has a Stacje row; GROUP BY subscriber_id reduces the
	// result to one row per subscriber, ordered by rowid.
	final String sql = "SELECT a.* from SiaIpAccount a INNER JOIN Stacje s ON(a.subscriber_id=s.abonent_id) WHERE enabled='true' GROUP BY a.subscriber_id ORDER BY a.rowid;";
	Collection<SiaIpAccount> list = super.list(sql);
	if (!list.isEmpty()) {
	    HashMap<Integer, SiaIpAccount> map = new HashMap<>();
	    for (SiaIpAccount n : list) {
		map.put(n.getId(), n);
	    }
	};
	return list;
    }

    
    
    public Collection<SiaIpAccount> list(int subscriberId) {
	Collection<SiaIpAccount> list = super.list(listSql(subscriberId));
	if (!list.isEmpty()) {
	    HashMap<Integer, SiaIpAccount> map = new HashMap<>();
	    for (SiaIpAccount n : list) {
		map.put(n.getId(), n);
	    }
	};
	return list;
    }

    @Override
    protected ListenerStam.Obj<SiaIpAccount> createListener() {
	return new SiaIpAccountImpl();
    }

    @Override
    protected String getTableName() {
	return "SiaIpAccount";
    }

    private static String quoteSql(final Object o) {
	return o == null ? null : o.toString().replace("'", "''");
    }

    private String isUniqueSQL(final SiaIpAccount sia) {
	// Matches rows with the same account text but a different id, so a record being edited does
	// not collide with itself; a new record is compared against every row whose id differs from
	// its unsaved id.
	return String.format("SELECT * FROM SiaIpAccount WHERE account='%s' AND id!='%d';", quoteSql(sia.getAccount()),
		sia.getId());
    }

    @Override
    protected String insertSQL(final SiaIpAccount n) {
	// isEnabled is written through %s as the text true or false, which is the form that list()
	// compares against with enabled='true'.
	return String.format("INSERT INTO SiaIpAccount VALUES(NULL, '%d', '%s', '%s', '%d');",
		n.getSubscriber().getId(), quoteSql(n.getAccount()), n.isEnabled(),
		n.getTest());
    }

    @Override
    protected String updateSQL(final SiaIpAccount o, final SiaIpAccount n) {
	return String.format("UPDATE SiaIpAccount SET account='%s', enabled='%s', test='%d' WHERE id='%d';",
		quoteSql(n.getAccount()), n.isEnabled(),
		n.getTest(),
		n.getId());
    }

    @Override
    protected String deleteSQL(final SiaIpAccount o) {
	return String.format("DELETE FROM SiaIpAccount WHERE id='%d';",
		o.getId());
    }

    /**
     * Returns what the listener's getFirst gives for the clashing rows; the edited object itself
     * is excluded by its id.
     */
    public SiaIpAccount isUnique(SiaIpAccount editorObject) {
	SiaIpAccountImpl impl = new SiaIpAccountImpl();
	super.select(impl, isUniqueSQL(editorObject), 1);
	return impl.getFirst();
    }

    private class SiaIpAccountImpl extends ListenerStam.Obj<SiaIpAccount> {

	public SiaIpAccountImpl() {
	    super(SiaIpAccount.class);
	}
    }
}
