/*
 * Builds SQL for SmsControl entries, each tied to a GSM phone number, and hands the generic
 * insert, update and delete to DbObjectDAO. Entries reach identifiers through the tel table and
 * subscribers through stacje, and the static helpers use these links to list, clear or copy a
 * whole set at once. Extra overloads keyed by a Gsm rename or delete every entry of one phone
 * number.
 */
package DAO;

import STAM.BaseObject.Gsm;
import STAM.BaseObject.Identifier;
import STAM.BaseObject.SmsControl;
import STAM.ListenerStam;

import java.util.List;

public class SmsControlDAO extends DbObjectDAO<SmsControl> {

    public static String getAll(final int subscriberId) {
	// Joins entries to tel by phone number and tel to stacje by ident, so the entries of all of
	// one subscriber's numbers come back together.
	return String.format("SELECT sms.* FROM SmsControl sms INNER JOIN "
		+ "tel t ON (sms.GSM_tel_nr= t.GSM_tel_nr)"
		+ " INNER JOIN stacje s ON (t.ident= s.ident) WHERE s.abonent_id=%d;",
		subscriberId);
    }

    private static String quoteSql(final Object o) {
	return o == null ? null : o.toString().replace("'", "''");
    }

    private String listSQL(final Gsm gsm) {
	return String.format("SELECT * FROM SmsControl WHERE GSM_tel_nr='%s';",
		quoteSql(gsm.getPhoneNumber()));
    }

    public static String clearSQL(final Identifier identifier) {
	// Deletes by id through a subselect, removing every entry whose phone number belongs to a tel
	// row with this identifier.
	return String.format("DELETE FROM SmsControl WHERE id "
		+ "IN (SELECT s.id FROM SmsControl s INNER JOIN tel t"
		+ " ON (s.GSM_tel_nr= t.GSM_tel_nr) WHERE t.ident=%d);",
		identifier.getIdentifier());
    }

    public static String copySQL(final Gsm src, final Gsm dst) {
	// Copies the name, message and description of each entry under the source's identifier and
	// stamps the copies with the destination's phone number. Rows already under the destination
	// remain, so running it twice inserts the set twice.
	return String.format("INSERT INTO SmsControl (GSM_tel_nr, name, message, description) "
		+ "SELECT '%s', name, message, description FROM SmsControl s INNER JOIN tel t"
		+ " ON (s.gsm_tel_nr=t.gsm_tel_nr) WHERE t.ident=%d;",
		quoteSql(dst.getPhoneNumber()), src.getIdentifier().getIdentifier());
    }

    @Override
    protected ListenerStam.Obj<SmsControl> createListener() {
	return new SmsControlImpl();
    }

    @Override
    protected String getTableName() {
	return "SmsControl";
    }

    @Override
    public String insertSQL(final SmsControl n) {
	return String.format("INSERT INTO SmsControl VALUES(NULL, '%s', '%s', '%s', '%s');",
		quoteSql(n.getGsm().getPhoneNumber()), quoteSql(n.getName()),
		quoteSql(n.getMessage()), quoteSql(n.getDescription()));
    }

    /**
     * Moves every entry from the old phone number to the new one in one statement.
     */
    protected String updateSQL(final Gsm o, final Gsm n) {
	return String.format("UPDATE SmsControl SET GSM_tel_nr='%s' WHERE GSM_tel_nr='%s';",
		quoteSql(n.getPhoneNumber()), quoteSql(o.getPhoneNumber()));
    }

    @Override
    protected String updateSQL(final SmsControl o, final SmsControl n) {
	// The row is found by the old object's id, while all values, including the phone number, come
	// from the new one.
	return String.format("UPDATE SmsControl SET GSM_tel_nr='%s', name='%s', message='%s', description='%s' WHERE id='%d'",
		quoteSql(n.getGsm().getPhoneNumber()), quoteSql(n.getName()), quoteSql(n.getMessage()), quoteSql(n.getDescription()),
		o.getId());
    }

    protected String deleteSQL(final Gsm o) {
	return String.format("DELETE FROM SmsControl WHERE GSM_tel_nr='%s';",
		quoteSql(o.getPhoneNumber()));
    }

    @Override
    protected String deleteSQL(final SmsControl o) {
	return String.format("DELETE FROM SmsControl WHERE id='%d';",
		o.getId());
    }

    public List<SmsControl> list(int subscriberId) {
	return super.list(getAll(subscriberId));
    }
    
    public List<SmsControl> list(Gsm gms) {
	return super.list(listSQL(gms));
    }
    
    private class SmsControlImpl extends ListenerStam.Obj<SmsControl> {

	public SmsControlImpl() {
	    super(SmsControl.class);
	}
    }
}
