/*
 * Builds SQL for VAV_index, which maps a VAV id to a station ident along with login credentials,
 * and keeps VAV_def in step with it. Rows are addressed by the SQLite rowid, which each select
 * pulls as its first column. Updates and deletes append the matching VavDefinitionDAO statements,
 * so a rename or removal carries over to the device's definitions.
 */
package DAO;

import STAM.BaseObject.ViverDevice;
import STAM.ListenerStam;

import java.util.ArrayList;
import java.util.List;

public class VavIndexDAO extends DbObjectDAO<ViverDevice> {
	private VavDefinitionDAO dao = new VavDefinitionDAO();
	
	@Override
	protected String getTableName() {
		return "VAV_index";
	}

	@Override
	protected ListenerStam.Obj<ViverDevice> createListener() {
		return new VavIndexImpl();
	}
	
	@Override
	protected String lastInsertRowSQL() {
		return "SELECT rowid, * FROM VAV_index WHERE rowid=%ld";
	}	

	public static String get(ArrayList<Integer> identAl) {
		return String.format("SELECT rowid, * FROM VAV_index WHERE %s;", getWhere(identAl, "ident"));
	}
	
	public static String getAll(int subscriberId) {
		return String.format("SELECT v.rowid, v.* FROM VAV_index v INNER JOIN stacje s ON (v.ident= s.ident) WHERE s.abonent_id=%d ORDER BY vav_id;",subscriberId);
	}
	
	private String getWithoutRelationSQL() {
		// A left join with a null ident on the station side keeps only devices whose ident has no
		// matching stacje row.
		return "SELECT v.rowid, v.* FROM VAV_index v LEFT JOIN stacje i ON(v.ident== i.ident) WHERE i.ident is NULL;";
	}

	public List<ViverDevice> list(int subscriberId)
	{
		return super.list(getAll(subscriberId));
	}
	
	public List<ViverDevice> listWithoutRelation()
	{
		return super.list(getWithoutRelationSQL());
	}
	
	public boolean isUnique(ViverDevice t) {
		// True when no row other than t's own rowid already uses t's VAV_id, so an existing device
		// can keep its id when saved.
		return super.list(isUniqueSQL(t)).isEmpty();
	}
	

	@Override
	public String insertSQL(ViverDevice v) {
		return String.format("INSERT INTO VAV_index VALUES ('%s', '%d', '%s', '%s');", escape(v.getVAVId()), v.getIdentifier().getIdentifier(), escape(v.getLogin()), escape(v.getPassword()));
	}

	// doubles single quotes so the value stays inside its SQL string literal
	private static String escape(Object value) {
		return value == null ? null : value.toString().replace("'", "''");
	}
	

	@Override
	protected String updateSQL(ViverDevice o, ViverDevice n) {
		n.getVAVId();
		n.getPassword();
		o.getVAVId();

		dao.updateSQL(o, n);
		
		// The index row is renamed first, then the definition rows are renamed from the old to the
		// new vav_id within the same string.
		return String.format("UPDATE vav_index SET vav_id='%s', password='%s' WHERE vav_id='%s';", escape(n.getVAVId()), escape(n.getPassword()), escape(o.getVAVId())) + dao.updateSQL(o, n);
	}
	


	@Override
	protected String deleteSQL(ViverDevice o) {
		BuilderMultiSql builder = new BuilderMultiSql();
		// Deletes the index row by rowid and then every VAV_def row for its vav_id.
		builder.append(String.format("DELETE FROM VAV_index WHERE rowid='%d';", o.getId()));
		
		builder.append(dao.deleteSQL(o));
		return builder.toString();
	}
	
	
	
	private static String isUniqueSQL(ViverDevice n)
	{
		return String.format("SELECT rowid, * FROM VAV_index WHERE VAV_id='%s' AND rowid!=%d;", escape(n.getVAVId()), n.getId());
	}
	
	private class VavIndexImpl extends ListenerStam.Obj<ViverDevice> {
		public VavIndexImpl() {
			super(ViverDevice.class);
		}

	}
}
