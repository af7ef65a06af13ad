/*
 * Produces SQL strings for tableTimeEx rows, which add fromDate, toDate and toValid to an ident,
 * SS partition, type, fromTime/toTime range and state. The instance overrides give insert, update
 * and delete statements for a single row. Listings go through the inherited DbObjectDAO.list with
 * a TableTimeEx listener. The static helpers return clear, copy and select statements as text for
 * callers to execute. Listings sort by fromDate, except the id-list query, which sorts by ident
 * then SS.
 */
package DAO;

import STAM.BaseObject.Identifier;
import STAM.BaseObject.Partition;
import STAM.BaseObject.TableTimeEx;
import STAM.ListenerStam;

import java.util.ArrayList;
import java.util.List;

public class TableTimeExDAO extends DbObjectDAO<TableTimeEx> {

	/**
	 * Static select over a list of idents, where getWhere builds the ident condition. Results come
	 * back ordered by ident, then SS.
	 */
	public static String get(ArrayList<Integer> identAl) {
		return String.format("SELECT * FROM TableTimeEx WHERE %s ORDER BY ident, SS;",getWhere(identAl, "ident"));
	}

	@Override
	protected ListenerStam.Obj<TableTimeEx> createListener() {
		return new TableTimeExImpl();
	}

	@Override
	protected String getTableName() {
		return "tableTimeEx";
	}

	@Override
	public String insertSQL(TableTimeEx n) {
        // Nine positional values in the order copySQL names the columns. The dates and toValid are
        // written as text through %s.
        return String.format("INSERT INTO tableTimeEx VALUES('%d', '%s', '%d', '%s', '%s', '%s', '%s', '%s', '%d');",
                n.getIdentifier().getIdentifier(), n.getPartition().getSS(), n.getType(), n.getFromTime(), n.getToTime(), n.getFromDate(), n.getToDate(), n.getToValid(), n.getState());
	}

	@Override
	protected String updateSQL(TableTimeEx o, TableTimeEx n) {
        // The row is matched on every column except state, so all eight old values must equal what
        // is stored or nothing is updated.
        return String.format("UPDATE tableTimeEx SET " +
                        "ident='%d', " +
                        "SS='%s', " +
                        "type='%d', " +
                        "fromTime='%s', " +
                        "toTime='%s', " +
                        "fromDate='%s', " +
                        "toDate='%s', " +
                        "toValid='%s', " +
                        "state='%d'  WHERE " +
                        "ident='%d' AND " +
                        "SS='%s' AND " +
                        " type='%d' AND " +
                        "fromTime='%s' AND " +
                        "toTime='%s' AND " +
                        "fromDate='%s' AND " +
                        "toDate='%s' AND " +
                        "toValid='%s';",
                n.getIdentifier().getIdentifier(), n.getPartition().getSS(), n.getType(), n.getFromTime(), n.getToTime(), n.getFromDate(), n.getToDate(), n.getToValid(), n.getState(),
                o.getIdentifier().getIdentifier(), o.getPartition().getSS(), o.getType(), o.getFromTime(), o.getToTime(), o.getFromDate(), o.getToDate(), o.getToValid());
	}
		
	@Override
	protected String deleteSQL(TableTimeEx o) {
        // Matches on the same eight columns as updateSQL. To remove a whole partition, use
        // deleteSQL(Partition).
        return String.format("DELETE FROM tableTimeEx WHERE " +
                        "ident='%d' AND " +
                        "SS='%s' AND " +
                        " type='%d' AND " +
                        "fromTime='%s' AND " +
                        "toTime='%s' AND " +
                        "fromDate='%s' AND " +
                        "toDate='%s' AND " +
                        "toValid='%s';",
                o.getIdentifier().getIdentifier(), o.getPartition().getSS(), o.getType(), o.getFromTime(), o.getToTime(), o.getFromDate(), o.getToDate(), o.getToValid());

	}
	
	protected String deleteSQL(Partition p) {
        return String.format("DELETE FROM tableTimeEx WHERE " +
                        "ident='%d' AND " +
                        "SS='%s';",
                p.getIdentifier().getIdentifier(), p.getSS());

	}	

	public static String clearSQL(Identifier ident) {
		return String.format("DELETE FROM tableTimeEx WHERE ident='%d';",ident.getIdentifier());
	}
	public static String clearSQL(Partition p) {
		return String.format("DELETE FROM tableTimeEx WHERE ident='%d' AND SS='%s';",p.getIdentifier().getIdentifier(), p.getSS());
	}

	// copy tabele
	public static String copySQL(Identifier src, Identifier dst, Partition partitionSrc) {
		String whereSS="";
		if (partitionSrc!=null)	// without a source partition all SS rows are copied
			whereSS=String.format("AND SS='%s'",partitionSrc.getSS());
        return String.format("INSERT INTO tableTimeEx (ident, SS, type, fromTime, toTime, fromDate, toDate, toValid, state) " +
                        "SELECT %d, SS, type, fromTime, toTime, fromDate, toDate, toValid, %d " +
				"FROM tableTimeEx WHERE ident=%d %s;",
                dst.getIdentifier(), 0,src.getIdentifier(),whereSS);
	}

	/**
	 * Joining stacje limits rows to the subscriber's stations, and there is no state filter.
	 * Because of SELECT *, the stacje columns come back too.
	 */
	public static String getAll(int subscriberId) {
		return String.format("SELECT * FROM tableTimeEx t " +
				"INNER JOIN stacje s ON (t.ident=s.ident) " +
				"WHERE s.abonent_id=%d ORDER BY fromDate;", subscriberId);
	}


    /**
     * Partition form: rows of one ident and SS, sorted by fromDate.
     */
    public static String getAll(Partition p) {
		return String.format("SELECT * FROM tableTimeEx t WHERE t.ident=%d AND t.SS='%s' ORDER BY fromDate;",
                p.getIdentifier().getIdentifier(),p.getSS());
	}

    public List<TableTimeEx> list(int subscriberId) {
		return super.list(getAll(subscriberId));
	}

	public List<TableTimeEx> list(Partition partition) {return super.list(getAll(partition));}

	/**
	 * This is an inner (non-static) class, so each instance is tied to its enclosing DAO.
	 */
	private class TableTimeExImpl extends ListenerStam.Obj<TableTimeEx> {

		public TableTimeExImpl() {
			super(TableTimeEx.class);
		}
	}
}
