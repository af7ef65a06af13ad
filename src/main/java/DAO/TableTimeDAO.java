/*
 * Builds SQL text for tableTime rows, each holding an ident, an SS partition, a type, a
 * fromTime/toTime range and a state. The instance overrides give insert, update and delete
 * statements for one row, and the list methods pass select strings to the inherited
 * DbObjectDAO.list, which turns rows into TableTime objects with the listener from createListener.
 * The static helpers only return clear, copy or select text for a caller to run. The subscriber
 * and identifier listings leave out rows whose state is 3.
 */
package DAO;

import STAM.BaseObject.Identifier;
import STAM.BaseObject.Partition;
import STAM.BaseObject.TableTime;
import STAM.ListenerStam;

import java.util.ArrayList;
import java.util.List;

public class TableTimeDAO extends DbObjectDAO<TableTime> {

	@Override
	protected ListenerStam.Obj<TableTime> createListener() {
		return new TableTimeImpl();
	}

	@Override
	protected String getTableName() {
		return "tableTime";
	}

	@Override
	public String insertSQL(TableTime t) {
		// Values are positional, so they must follow the table's column order, the same order
		// copySQL names: ident, SS, type, fromTime, toTime, state.
		return String.format("INSERT INTO tableTime VALUES('%d', '%s', '%d', '%s', '%s', '%d');",
                t.getIdentifier().getIdentifier(), t.getPartition().getSS(), t.getType(), t.getFromTime(), t.getToTime(),
								t.getState());
	}

	@Override
	protected String lastInsertRowSQL() {
		return "SELECT rowid, * FROM tableTime WHERE rowid=%ld;";
	}
	
	public static String clearSQL(Identifier ident) {
		return String.format("DELETE FROM tableTime WHERE ident='%d';",ident.getIdentifier());
	}
	public static String clearSQL(Partition p) {
		return String.format("DELETE FROM tableTime WHERE ident='%d' AND SS='%s';",p.getIdentifier().getIdentifier(), p.getSS());
	}

	// copy tabele  
	public static String copySQL(Identifier src, Identifier dst,Partition partitionSrc) {
		String whereSS="";
		if (partitionSrc!=null)	// without a source partition all SS rows are copied
			whereSS=String.format("AND SS='%s'",partitionSrc.getSS());
		return String.format("INSERT INTO tableTime (ident, SS, type, fromTime, toTime, state) " +
                "SELECT %d, SS, type, fromTime, toTime, %d " +
				"FROM tableTime WHERE ident=%d %s;",
                dst.getIdentifier(), 0,src.getIdentifier(),whereSS);
	}
	@Override
	protected String updateSQL(TableTime o, TableTime n) {
        // The old row is matched on ident, SS, type, fromTime and toTime but not on state, so a
        // change of state alone still finds it. Every row sharing those five values is rewritten.
        return String.format("UPDATE tableTime SET " +
                        "ident='%d', " +
                        "SS='%s', " +
                        "type='%d', " +
                        "fromTime='%s', " +
                        "toTime='%s', " +
                        "state='%d' " +
                        "WHERE ident='%d' AND " +
                        "SS='%s' AND " +
                        " type='%d' AND " +
                        "fromTime='%s' AND " +
                        "toTime='%s';",
                n.getIdentifier().getIdentifier(), n.getPartition().getSS(), n.getType(), n.getFromTime(), n.getToTime(), n.getState(),
                o.getIdentifier().getIdentifier(), o.getPartition().getSS(), o.getType(), o.getFromTime(), o.getToTime());
	}
		
	@Override
	protected String deleteSQL(TableTime o) {
        return String.format("DELETE FROM tableTime WHERE ident='%d' AND SS='%s' AND  type='%d' AND fromTime='%s' AND toTime='%s';",
                o.getIdentifier().getIdentifier(), o.getPartition().getSS(), o.getType(), o.getFromTime(), o.getToTime());
	}
	
	protected String deleteSQL(Partition p) {
		return String.format("DELETE FROM tableTime WHERE ident='%d' AND SS='%s';",p.getIdentifier().getIdentifier(), p.getSS());
	}	
	/**
	 * The join with stacje on ident keeps only the subscriber's stations. Sorting by ident, SS,
	 * fromTime puts each partition's ranges in time order.
	 */
	public static String getAll(int subscriberId) {
		return String.format("SELECT t.rowid, * FROM tableTime t " +
		        "INNER JOIN stacje s ON (t.ident=s.ident) " +
				"WHERE t.state!=%d AND s.abonent_id=%d ORDER BY t.ident, t.SS, t.fromTime;",3, subscriberId);
	}
	public static String listSQL(Identifier ident) {
		return String.format("SELECT rowid, * FROM tableTime t " +
		        "WHERE t.state!=%d AND t.ident=%d ORDER BY t.ident, t.SS, t.fromTime;", 3, ident.getIdentifier());
	}
    public List<TableTime> list(int subscriberId) {
		return super.list(getAll(subscriberId));
	}
	public List<TableTime> list(Identifier identifier) {
		return super.list(listSQL(identifier));
	}

	/**
	 * The inherited getWhere builds the condition on the ident column from the given ids. This
	 * query has no state filter.
	 */
	public List<TableTime> list(ArrayList<Integer> al) {
		String sql = String.format("SELECT rowid, * FROM tableTime WHERE %s ORDER BY ident, SS;",getWhere(al, "ident"));
		return super.list(sql);
	}
    private static class TableTimeImpl extends ListenerStam.Obj<TableTime> {
        public TableTimeImpl() {
            super(TableTime.class);
        }
    }


}
