/*
 * Builds SQL text for the Tel table of phone numbers and runs it through the inherited select and
 * task machinery to read, create, change and delete Gsm records. The query builders return
 * strings. The list, get and isUnique methods pass those strings to the superclass select, or
 * queue a myTask with a PhoneGsmImpl listener and read the rows it collected. The update and
 * delete builders append statements from SmsDAO and SmsControlDAO, so dependent rows change in the
 * same batch.
 */
package DAO;

import STAM.BaseObject.Gsm;
import STAM.BaseObject.Identifier;
import STAM.BaseObject.User;
import STAM.ListenerStam;
import STAM.myTask;

import java.util.ArrayList;
import java.util.List;

public class GsmDAO extends DbObjectDAO<Gsm> {


  /**
   * Excludes the record's own rowid so that an edited record is not matched against itself.
   */
  private String isUniqueSQL(Gsm t) {
    return String.format("SELECT rowid, * FROM Tel WHERE GSM_tel_nr='%s' AND rowid!=%d LIMIT 1;", escape(t.getPhoneNumber()), t.getId());
  }

  /**
   * Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. O'Hara
   * becomes O''Hara; null is returned as null, which String.format then writes as the text null.
   */
  private static String escape(Object value) {
    return value == null ? null : value.toString().replace("'", "''");
  }

  @Override
  protected String lastInsertRowSQL() {
    return "SELECT rowid, * FROM Tel WHERE rowid=%ld";
  }

  public static String get(ArrayList<Integer> identAl) {
    return String.format("SELECT rowid, * FROM Tel WHERE %s ORDER BY ident",
        getWhere(identAl, "ident"));
  }

  private static String getSQL(Identifier identifier) {
    return String.format("SELECT rowid, * FROM Tel WHERE ident=%d", identifier.getIdentifier());
  }

  private static String listSQL(Identifier ident) {
    return String.format("SELECT g.rowid, g.* FROM Tel g "
            + "WHERE g.ident='%d';", ident.getIdentifier());


  }

  /**
   * The left join keeps every Tel row, and rows whose ident has no Stacje row get NULL on the
   * right side, so the filter returns phones left without a station.
   */
  private String getAllWithoutRelationSQL() {
    return "SELECT t.rowid, t.* FROM Tel t LEFT JOIN Stacje i ON(t.ident== i.ident) WHERE i.ident is NULL;";
  }

  /**
   * Walks from Tel to Stacje to Abonent to the area links and keeps phones whose subscriber shares
   * an area with the user; a phone appears once for each matching area pair.
   */
  private String listSQL(User u) {
    return String.format("SELECT g.rowid, g.* FROM Tel g "
            + "INNER JOIN Stacje i "
            + "INNER JOIN Abonent s "
            + "INNER JOIN Subscriber2area s2a "
            + "INNER JOIN User2Area u2a "
            + "ON (g.ident = i.ident "
            + "AND i.abonent_id=s.abonent_id "
            + "AND s.abonent_id = s2a.subscriber_id "
            + " and s2a.area_id=u2a.area_id) "
            + "WHERE u2a.user_id='%d';", u.getId());


  }

  /**
   * Only builds the script: the Sms and SmsControl clear statements for the identifier come first,
   * then the Tel delete, all in one string for the caller to run.
   */
  public static String clearWithRelationsSQL(Identifier identifier) {
    StringBuilder sql = new StringBuilder();
    sql.append(SmsDAO.clearSQL(identifier));
    sql.append(SmsControlDAO.clearSQL(identifier));
    sql.append("\n");
    sql.append(String.format("DELETE FROM tel WHERE ident=%d;", identifier.getIdentifier()));
    return sql.toString();
  }

  @Override
  protected ListenerStam.Obj<Gsm> createListener() {
    return new PhoneGsmImpl();
  }

  @Override
  protected String getTableName() {
    return "Tel";
  }

  @Override
  public String insertSQL(Gsm t) {
    String sql = String.format("INSERT INTO %s VALUES('%d', '%s', '%s');",
        getTableName(), t.getIdentifier().getIdentifier(), escape(t.getPhoneNumber()), escape(t.getName()));
    return sql;
  }

  /**
   * GSM_tel_nr receives the phone number and Tel_nr the name; SmsDAO then adds statements derived
   * from the old and new record so SMS data follows the change.
   */
  @Override
  protected String updateSQL(Gsm o, Gsm n) {
    BuilderMultiSql buffer = new BuilderMultiSql();
    buffer.append(String.format("UPDATE Tel SET GSM_tel_nr='%s', Tel_nr='%s' WHERE rowid='%d';",
        escape(n.getPhoneNumber()), escape(n.getName()), n.getId()));

    SmsDAO smsDAO = new SmsDAO();
    buffer.append(smsDAO.updateSQL(o, n));

    return buffer.toString();
  }

  /**
   * Removes the Tel row by rowid and appends the SMS and SMS-control deletes built from the same
   * record, collected in one BuilderMultiSql.
   */
  @Override
  protected String deleteSQL(Gsm o) {
    BuilderMultiSql buffer = new BuilderMultiSql();
    buffer.append(String.format("DELETE FROM Tel WHERE rowid='%d';", o.getId()));

    SmsDAO smsDAO = new SmsDAO();
    buffer.append(smsDAO.deleteSQL(o));

    SmsControlDAO preControleDAO = new SmsControlDAO();
    buffer.append(preControleDAO.deleteSQL(o));

    return buffer.toString();
  }

  public static String getAll(int subscriberId) {
    String sql = String.format("SELECT t.rowid, t.* FROM Tel t INNER JOIN Stacje s ON (t.ident= s.ident) WHERE abonent_id='%d';", subscriberId);
    return sql;
  }

  public List<Gsm> list(int subscriberId) {
    String sql = GsmDAO.getAll(subscriberId);
    return super.list(sql);
  }

  public List<Gsm> list(User u) {
    return super.list(listSQL(u));
  }

  public List<Gsm> listGlobal() {
    return list(new Identifier(0));
  }

  public List<Gsm> list(Identifier ident) {
    return super.list(listSQL(ident));
  }

  public List<Gsm> listWitoutRelation() {
    PhoneGsmImpl impl = new PhoneGsmImpl();
    super.select(impl, getAllWithoutRelationSQL(), 1);
    return impl.getResult();
  }

  /**
   * True when no other Tel row has the same phone number; the answer is read from the listener
   * right after the task is queued.
   */
  public boolean isUnique(Gsm t) {
    PhoneGsmImpl impl = new PhoneGsmImpl();

    myTask task = new myTask();
    task.setInstruction(myTask.SELECT_0);
    task.setMessageCreate(impl, 1);
    task.setArgv(isUniqueSQL(t));
    this.addTask(task);

    return impl.getResult().isEmpty();
  }

  public Gsm get(Identifier identifier) {
    PhoneGsmImpl impl = new PhoneGsmImpl();

    myTask task = new myTask();
    task.setInstruction(myTask.SELECT_0);
    task.setMessageCreate(impl, 1);
    task.setArgv(GsmDAO.getSQL(identifier));
    this.addTask(task);

    return impl.getFirst();
  }

  class PhoneGsmImpl extends ListenerStam.Obj<Gsm> {

    public PhoneGsmImpl() {
      super(Gsm.class);
    }
  }
}
