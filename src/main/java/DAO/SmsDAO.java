/*
 * Builds the SQL text for the SMS table and runs lookups through the inherited DbObjectDAO
 * machinery. Each row ties one message text and its code fields to a GSM phone number, and rows
 * are reached either by that number or by joining Tel on the phone number to get the station
 * ident. Static builders serve bulk work such as clearing or copying every message of one
 * identifier. The insert, update and delete builders are called by the base class with the SmsImpl
 * listener from createListener, which turns result rows into Sms objects.
 */
package DAO;

import STAM.BaseObject.Code;
import STAM.BaseObject.Gsm;
import STAM.BaseObject.Identifier;
import STAM.BaseObject.Sms;
import STAM.ListenerStam;

import java.util.ArrayList;
import java.util.List;

public class SmsDAO extends DbObjectDAO<Sms> {

    /**
     * Returns the SMS rows of every phone whose ident matches the condition getWhere builds from
     * identAl over t.ident, sorted by ident so rows of one station come out together.
     */
    public static String get(final ArrayList<Integer> identAl) {
        return String.format(
                "SELECT s.* FROM SMS s INNER JOIN Tel t ON (s.GSM_tel_nr=t.GSM_tel_nr) WHERE %s ORDER BY t.ident;",
                getWhere(identAl, "t.ident"));
    }

    /**
     * Walks SMS to Tel to stacje, so it returns messages of every station that belongs to the
     * given subscriber.
     */
    public static String getAll(int subscriberId) {
        return String.format("SELECT sms.* FROM sms "
                + "INNER JOIN tel t ON (sms.GSM_tel_nr= t.GSM_tel_nr) "
                + "INNER JOIN stacje s ON (t.ident= s.ident) "
                + "WHERE s.abonent_id=%d;", subscriberId);
    }

    private String listSQL(final Gsm gsm) {
        return String.format(
                "SELECT * FROM sms WHERE GSM_tel_nr='%s';",
                sqlText(gsm.getPhoneNumber()));
    }

    /**
     * DELETE takes no JOIN here, so the rows are picked by rowid in a subquery that joins Tel and
     * keeps those with the given ident.
     */
    public static String clearSQL(final Identifier identifier) {
        return String.format("DELETE FROM sms WHERE rowid IN (SELECT s.rowid FROM sms s INNER JOIN tel t ON (s.GSM_tel_nr= t.GSM_tel_nr) WHERE t.ident=%d);", identifier.getIdentifier());
    }

    /**
     * Copies each message of every phone under the source identifier onto the destination phone
     * number, keeping the text, exact flag and the four code columns unchanged.
     */
    public static String copySQL(Gsm src, Gsm dst) {
        return String.format("INSERT INTO sms (GSM_tel_nr, smstext, smsexact, Q, XYZ, SS, CCC) SELECT '%s', smstext, smsexact, Q, XYZ, SS, CCC FROM sms s INNER JOIN tel t ON (s.gsm_tel_nr=t.gsm_tel_nr) WHERE t.ident=%d;", sqlText(dst.getPhoneNumber()), src.getIdentifier().getIdentifier());
    }

    /**
     * Doubles each single quote so the value fits inside a quoted SQL literal, for example O'Neil
     * becomes O''Neil; a null value stays null and String.format then writes the text null.
     */
    private static String sqlText(final Object value) {
        return value == null ? null : value.toString().replace("'", "''");
    }

    @Override
    protected ListenerStam.Obj<Sms> createListener() {
        return new SmsImpl();
    }

    @Override
    protected String getTableName() {
        return "SMS";
    }

    /**
     * Column order is phone, text, exact flag, Q, XYZ, SS, CCC, matching the column list in
     * copySQL. The exact flag is formatted with %s, so it is stored as the text true or false.
     */
    @Override
    public String insertSQL(final Sms n) {
        String strSQL;
        if (n.getCode() instanceof Code.ContactId) {
            Code.ContactId ncid = (Code.ContactId) n.getCode();
            strSQL = String.format(
                    "INSERT INTO SMS VALUES('%s', '%s', '%s', '%s', '%s', '%s', '%s');",
                    sqlText(n.getGsm().getPhoneNumber()),
                    sqlText(n.getText()),
                    n.isExact(),
                    sqlText(ncid.getQ()),
                    sqlText(ncid.getXYZ()),
                    sqlText(ncid.getSS()),
                    sqlText(ncid.getCCC()));
        } else {
            // Any code that is not a ContactId is cast to Code.Normal; its single code goes into
            // the XYZ column and Q, SS and CCC are stored as empty strings.
            Code.Normal ncode = (Code.Normal) n.getCode();
            strSQL = String.format(
                    "INSERT INTO SMS VALUES('%s', '%s', '%s', '%s', '%s', '%s', '%s');",
                    sqlText(n.getGsm().getPhoneNumber()),
                    sqlText(n.getText()),
                    n.isExact(),
                    "",
                    sqlText(ncode.getCode()),
                    "", "");
        }
        return strSQL;
    }

    /**
     * Moves every message from the old phone number to the new one, for use when a GSM number
     * changes.
     */
    protected String updateSQL(final Gsm o, final Gsm n) {
        return String.format(
                "UPDATE SMS SET GSM_tel_nr='%s' WHERE GSM_tel_nr='%s';",
                sqlText(n.getPhoneNumber()),
                sqlText(o.getPhoneNumber()));
    }

    /**
     * The row is found by matching all seven old column values, so the old Sms must hold exactly
     * what is stored. Identifier type 1 selects the ContactId layout for both the old and the new
     * code; any other type casts both to Code.Normal.
     */
    @Override
    protected String updateSQL(final Sms o, final Sms n) {
        String strSQL;
        if (n.getGsm().getIdentifier().getType() == 1) {
            Code.ContactId ncid = (Code.ContactId) n.getCode();
            Code.ContactId ocid = (Code.ContactId) o.getCode();

            strSQL = String.format(
                    "UPDATE SMS SET GSM_tel_nr='%s', smstext='%s', smsexact='%s', "
                    + "Q='%s', XYZ='%s', SS='%s', CCC='%s' WHERE "
                    + "GSM_tel_nr='%s' AND smstext='%s' AND smsexact='%s' AND "
                    + "Q='%s' AND XYZ='%s' AND SS='%s' AND CCC='%s';",
                    sqlText(n.getGsm().getPhoneNumber()),
                    sqlText(n.getText()),
                    n.isExact(),
                    sqlText(ncid.getQ()),
                    sqlText(ncid.getXYZ()),
                    sqlText(ncid.getSS()),
                    sqlText(ncid.getCCC()),
                    sqlText(o.getGsm().getPhoneNumber()),
                    sqlText(o.getText()),
                    o.isExact(),
                    sqlText(ocid.getQ()),
                    sqlText(ocid.getXYZ()),
                    sqlText(ocid.getSS()),
                    sqlText(ocid.getCCC()));
        } else {
            Code.Normal ncode = (Code.Normal) n.getCode();
            Code.Normal ocode = (Code.Normal) o.getCode();
            strSQL = String.format(
                    "UPDATE SMS SET GSM_tel_nr='%s', smstext='%s', smsexact='%s', "
                    + "Q='%s', XYZ='%s', SS='%s', CCC='%s' WHERE "
                    + "GSM_tel_nr='%s' AND smstext='%s' AND smsexact='%s' AND "
                    + "Q='%s' AND XYZ='%s' AND SS='%s' AND CCC='%s';",
                    sqlText(n.getGsm().getPhoneNumber()),
                    sqlText(n.getText()),
                    n.isExact(),
                    "", sqlText(ncode.getCode()), "", "",
                    sqlText(o.getGsm().getPhoneNumber()),
                    sqlText(o.getText()),
                    o.isExact(),
                    "", sqlText(ocode.getCode()), "", "");
        }
        return strSQL;
    }

    protected String deleteSQL(final Gsm o) {
        return String.format(
                "DELETE FROM SMS WHERE GSM_tel_nr='%s';",
                sqlText(o.getPhoneNumber()));
    }

    @Override
    protected String deleteSQL(final Sms o) {
        // Matches only phone number and text, so every row sharing both values is removed,
        // whatever its code fields.
        return String.format(
                "DELETE FROM SMS WHERE GSM_tel_nr='%s' AND smstext='%s';",
                sqlText(o.getGsm().getPhoneNumber()),
                sqlText(o.getText()));
    }

    public List<Sms> list(int subscriberId) {
        return super.list(getAll(subscriberId));
    }

    public List<Sms> list(Gsm gms) {
        return super.list(listSQL(gms));
    }

    /**
     * Listener handed to the base class; it is built around Sms.class, and the base class uses it
     * to read result rows back as Sms objects.
     */
    private class SmsImpl extends ListenerStam.Obj<Sms> {

        public SmsImpl() {
            super(Sms.class);
        }
    }
}
