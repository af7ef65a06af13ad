/*
 * Builds SQL for VAV_def, the per-input definitions of a VAV device, each row keyed by vav_id plus
 * input number and holding the Q, XYZ, SS and CCC code parts and an active flag. Reads reach
 * definitions through vav_index, either by station ident or by subscriber through stacje. The
 * ViverDevice overloads of updateSQL and deleteSQL act on all definitions of one device and are
 * called from VavIndexDAO, so definitions follow their device.
 */
package DAO;

import STAM.BaseObject.ViverDefinition;
import STAM.BaseObject.ViverDevice;
import STAM.ListenerStam;

import java.util.ArrayList;
import java.util.List;

public class VavDefinitionDAO extends DbObjectDAO<ViverDefinition> {
	
	public static String get(ArrayList<Integer> identAl) {
		// Joins to vav_index so definitions can be filtered by station ident, using the condition
		// getWhere builds over i.ident.
		return String.format("SELECT d.* FROM vav_def d INNER JOIN vav_index i ON (i.vav_id= d.vav_id) WHERE %s ORDER BY i.ident, d.vav_id;", getWhere(identAl, "i.ident"));
	}
	
	private static String getAll(int subscriberId) {
		return String.format("SELECT v.* FROM VAV_def v INNER JOIN vav_index vi ON (v.vav_id= vi.vav_id) INNER JOIN stacje s ON (vi.ident= s.ident) WHERE s.abonent_id=%d ORDER BY v.vav_id;",subscriberId);
	}

	protected String updateSQL(ViverDevice o, ViverDevice n) {
		// Renames vav_id on every definition row of the device; this is an overload, not an
		// override, and VavIndexDAO appends it to its own update.
		return String.format("UPDATE VAV_def SET VAV_id='%s' WHERE VAV_id='%s';",escape(n.getVAVId()),escape(o.getVAVId()));
	}

	// doubles single quotes so the value stays inside its SQL string literal
	private static String escape(Object value) {
		return value == null ? null : value.toString().replace("'", "''");
	}

	@Override
	protected ListenerStam.Obj<ViverDefinition> createListener() {
		return new VavDefinitionImpl();
	}

	@Override
	protected String getTableName() {
		return "VAV_def";
	}
	
	@Override
	public String insertSQL(ViverDefinition v) {
		// active is stored as the text true or false produced by Boolean.toString.
		return String.format("INSERT INTO VAV_def VALUES ('%s', '%d', '%s', '%s', '%s', '%s', '%s');", escape(v.getViverDevice().getVAVId()), v.getInput(), escape(v.getCode().getQ()), escape(v.getCode().getXYZ()), escape(v.getCode().getSS()), escape(v.getCode().getCCC()), Boolean.toString(v.isActive()));
	}
	

	protected String deleteSQL(ViverDevice o) {
		return String.format("DELETE FROM VAV_def WHERE VAV_id='%s';", escape(o.getVAVId()));
	}
	
	@Override
	protected String updateSQL(ViverDefinition n, ViverDefinition o) {
		// Values come from the first argument, while the row is located by the second's vav_id and
		// input, so changing input moves the definition to a new input number.
		return String.format("UPDATE vav_def SET input='%d', Q='%s', XYZ='%s', SS='%s', CCC='%s', active='%s' WHERE vav_id='%s' AND input='%d';", n.getInput(), escape(n.getCode().getQ()), escape(n.getCode().getXYZ()), escape(n.getCode().getSS()), escape(n.getCode().getCCC()), Boolean.toString(n.isActive()), escape(o.getViverDevice().getVAVId()), o.getInput());
	}
	
	@Override
	protected String deleteSQL(ViverDefinition o) {
		// Removes a single input's definition, unlike the ViverDevice overload, which removes them
		// all.
		return String.format("DELETE FROM VAV_def WHERE vav_id='%s' AND input='%d'; ", escape(o.getViverDevice().getVAVId()), o.getInput());
	}
	
	public List<ViverDefinition> list(int subscriberId)
	{
		return super.list(getAll(subscriberId));
	}
	
	
	private class VavDefinitionImpl extends ListenerStam.Obj<ViverDefinition> {
		public VavDefinitionImpl() {
			super(ViverDefinition.class);
		}
	}
}
