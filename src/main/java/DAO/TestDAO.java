/*
 * Generates SQL for tableTest rows, which are keyed by ident, type, counterDef and tolerance, and
 * loads them through the inherited DbObjectDAO.list with a TableTest listener. Deleting is a soft
 * delete: deleteSQL sets the object's state to 2 and writes it, and the subscriber and identifier
 * listings skip state 2. Other queries select by a list of idents, by the areas linked to a user,
 * or by tests whose ident has no station row.
 */
package DAO;

import STAM.BaseObject.Identifier;
import STAM.BaseObject.TableTest;
import STAM.BaseObject.User;
import STAM.ListenerStam;

import java.util.ArrayList;
import java.util.List;

public class TestDAO extends DbObjectDAO<TableTest> {
    public static String get(ArrayList<Integer> identAl) {
        // Keeps rows whose active column holds the text 'true', which is how insertSQL writes
        // isActive() through %s.
        return String.format("SELECT * FROM tableTest t WHERE %s AND active='true' ORDER BY ident, type;", getWhere(identAl,"ident"));
    }

    private String listBySubscriber(int subscriberId) {
		return String.format("SELECT t.* FROM tableTest t INNER JOIN stacje s ON (t.ident=s.ident) " +
        "WHERE s.abonent_id=%d AND t.state!=%d ORDER BY t.ident, t.type;", subscriberId, 2);
	}
    private String listByIdentifier(int ident) {
        return String.format("SELECT t.* FROM tableTest t WHERE t.ident = '%d' AND t.state!=%d ORDER BY t.ident, t.type;", ident, 2);
    }

    private static String listSQL(User user) {
		// The joins lead from the test to its station (Stacje), then to the subscriber (Abonent),
		// Subscriber2area and User2Area. A user therefore gets the tests of every station in the
		// areas linked to them, with no state filter.
		return String.format("SELECT t.* FROM tableTest t INNER JOIN Stacje i INNER JOIN Abonent s INNER JOIN" +
						" Subscriber2area s2a INNER JOIN User2Area u2a ON" +
						" (t.ident = i.ident AND i.abonent_id=s.abonent_id AND s.abonent_id = s2a.subscriber_id " +
						" and s2a.area_id=u2a.area_id) WHERE u2a.user_id='%d';",
                user.getId());
	}

	// tests whose identifier has no station
	private String getWithoutRelationSQL() {
		return "SELECT t.* FROM tableTest t LEFT JOIN Stacje i ON(t.ident== i.ident) WHERE i.ident is NULL;";
	}


	@Override
	public String insertSQL(TableTest t) {
		// The ninth value is always empty text.
		return String.format("INSERT INTO tableTest VALUES('%d', '%d', '%s', '%d', '%d', '%d', '%d', '%d', '');",
                t.getIdentifierInt(), t.getType(), t.isActive(), t.getCounterDef(), t.getTolerance(), t.getCounter(), t.getStateTest(), t.getState());
	}

	@Override
	public String updateSQL(TableTest o, TableTest n) {
        // ident is never changed. The old row is found by ident, type, counterDef and tolerance,
        // so those must be the stored values.
        return String.format("UPDATE tableTest SET " +
                        "type='%d', " +
                        "active='%s', " +
                        "counterDef='%d', " +
                        "counter=%d, " +
                        "tolerance='%d', " +
                        "stateTest='%d', " +
                        "state='%d', " +
                        "rt='' " +
                        "WHERE ident='%d' AND " +
                        "type='%d' AND " +
                        "counterDef='%d' AND " +
                        "tolerance='%d';",
                n.getType(), n.isActive(), n.getCounterDef(), n.getCounter(), n.getTolerance(), n.getStateTest(), n.getState(),
                o.getIdentifierInt(), o.getType(), o.getCounterDef(), o.getTolerance());
	}

    @Override
    protected String deleteSQL(TableTest o) {
        // This changes the object passed in, so the caller's object shows state 2 afterwards. The
        // WHERE clause uses ident, type and counterDef, without tolerance.
        o.setState(2);

        return String.format("UPDATE tableTest SET state='%d', counter=%d WHERE ident='%d' AND type='%d' AND counterDef='%s';",
                o.getState(), o.getCounter(), o.getIdentifier().getIdentifier(), o.getType(), o.getCounterDef());
    }

    // delete cały identifier
    public static String clearSQL(Identifier ident) {
        return String.format("DELETE FROM tableTest WHERE ident='%d';", ident.getIdentifier());
    }

    public static String copySQL(Identifier src, Identifier dst) {
        // Copied tests get stateTest 4, and the columns not listed are left to the table's
        // defaults. For example, src 5 and dst 7 read FROM tableTest WHERE ident='5' and write
        // ident 7.
        return String.format("INSERT INTO tableTest(ident, type, active, counterDef, tolerance, stateTest) " +
                "SELECT %d, type, active, counterDef, tolerance, %d " +
                "FROM tableTest WHERE ident='%d';", dst.getIdentifier(), 4, src.getIdentifier());
    }

	@Override
	protected ListenerStam.Obj<TableTest> createListener() {
		// Returns the TableTest listener declared below.
		return new TableTimeImpl();
	}

	@Override
	protected String getTableName() {
		return "tableTest";
	}

    public List<TableTest> list(int subscriberId) {
        return super.list(listBySubscriber(subscriberId));
    }
    public List<TableTest> list(Identifier identifier) {
		return super.list(listByIdentifier(identifier.getIdentifier()));
	}

	public List<TableTest> list(User u) { return super.list(listSQL(u)); }

	public List<TableTest> listWithoutRelation() { return super.list(getWithoutRelationSQL()); }

    private class TableTimeImpl extends ListenerStam.Obj<TableTest> {
        public TableTimeImpl() {
            super(TableTest.class);
        }
    }

}
