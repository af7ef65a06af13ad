/*
 * Stores named binary files per station identifier in the GuardXFile table and keeps one
 * configuration file, named by var, apart from all the others. For inserts and updates, a myTask
 * with INSERT_FILE carries the file bytes next to the SQL to fill its ? placeholder; deletes queue
 * DELETE tasks. Reads queue a select task or call the superclass select with a ListenerImpl, then
 * return that listener's result list. Three of the selects pick SELECT_2 or SELECT_0 according to
 * the licensed server version.
 */
package DAO;

import STAM.BaseObject.GuardXFile;
import STAM.Calendar;
import STAM.DbRowResult;
import STAM.Factory;
import STAM.ListenerStam;
import STAM.myTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GuardXFileDAO extends DAO_2 {

  public GuardXFileDAO() {
  }


  /**
   * Nazwa pliku konfiguracyjnego FTCP.
   */
  private static final String var = "FTCP.BIN";


  /**
   * The id column gets NULL and the file bytes are bound to the trailing ?; the new id is then
   * read back by getLastId, which takes the id of the row with the highest rowid, so no other
   * insert may land in between.
   */
  public void insert(GuardXFile gf) throws IOException {
    String sql = String.format("INSERT INTO GuardXFile VALUES(NULL, '%d', '%s', '%s', ?);",
        gf.getIdentifier().getIdentifier(),
        escape(gf.getName()),
        gf.getTimeStamp().toString());

    myTask task = new myTask();
    task.setInstruction(myTask.INSERT_FILE);
    task.setArgv(sql, gf.getFileData());
    this.addTask(task);

    gf.setId(getLastId());
  }

  private static String escape(Object value) {
    return value == null ? null : value.toString().replace("'", "''");
  }

  /**
   * Uses method id Create, so each received row becomes a GuardXFile in the listener's list.
   */
  protected List<GuardXFile> list(String sql) {
    ListenerImpl impl = new ListenerImpl();
    super.select(impl, sql, ListenerImpl.Create);
    return impl.result;
  }

  /**
   * Only the timestamp, set to the current time, and the data blob change; name and ident keep
   * their stored values.
   */
  public void update(GuardXFile gf) throws IOException {
    String sql = String.format("UPDATE GuardXFile SET timestamp='%s', dataFile=? WHERE id='%d';",
        new Calendar().toString(),
        gf.getId());

    myTask task = new myTask();
    task.setInstruction(myTask.INSERT_FILE);
    task.setArgv(sql, gf.getFileData());
    this.addTask(task);
  }

  public int getLastId() {
    ListenerStam.IntegerImpl impl = new ListenerStam.IntegerImpl();
    String sql = String.format("SELECT id FROM GuardXFile ORDER BY rowid DESC LIMIT 1;");
    super.select(impl, sql, 1);
    return impl.getValue();
  }

  /**
   * Returns the configuration files of every station belonging to the subscriber, joined through
   * Stacje.
   */
  public ArrayList<GuardXFile> selectConfigWithSubscriber(int subId) {
    String sql = String.format("SELECT g.id, g.ident, g.name, g.timeStamp, g.dataFile "
            + " FROM GuardXFile g INNER JOIN Stacje s ON(g.ident=s.ident) "
            + "WHERE s.abonent_id='%d' and g.name='%s';",
        subId, var);

    ListenerImpl imp = new ListenerImpl();

    myTask task = new myTask();
    task.setInstruction(myTask.SELECT_0);
    task.setMessageCreate(imp, ListenerImpl.Create);
    task.setArgv(sql);
    this.addTask(task);

    return imp.result;
  }

  private String getWithoutRelationSQL() {
    return "SELECT g.id, g.ident, g.name, g.timeStamp, g.dataFile "
        + " FROM GuardXFile g LEFT JOIN stacje i ON(g.ident== i.ident) WHERE i.ident is NULL;";
  }

  public List<GuardXFile> listWithoutRelation() {
    return list(getWithoutRelationSQL());
  }

  /**
   * Servers at or above the version threshold get SELECT_2 and older ones SELECT_0; only the first
   * matching row is returned, and an empty result gives null.
   */
  public GuardXFile selectConfig(int ident) {
    String sql = String.format("SELECT id, ident, name, timeStamp, dataFile "
            + " FROM GuardXFile WHERE ident='%d' and name='%s';",
        ident, var);

    ListenerImpl imp = new ListenerImpl();

    myTask task = new myTask();
    if (Factory.getDocument().getLicense().getServerVersion().compareTo("1.5.14") >= 0) {
      task.setInstruction(myTask.SELECT_2);
    } else {
      task.setInstruction(myTask.SELECT_0);
    }
    task.setMessageCreate(imp, ListenerImpl.Create);
    task.setArgv(sql);
    this.addTask(task);

    if (imp.result.isEmpty()) {
      return null;
    } else {
      return imp.result.get(0);
    }
  }

  /**
   * Returns every file of the station except the configuration file.
   */
  public ArrayList<GuardXFile> select(int ident) {
    String sql = String.format("SELECT id, ident, name, timeStamp, dataFile "
            + " FROM GuardXFile WHERE ident='%d' AND name !='%s'", ident, var);

    ListenerImpl imp = new ListenerImpl();

    myTask task = new myTask();
    if (Factory.getDocument().getLicense().getServerVersion().compareTo("1.5.14") >= 0) {
      task.setInstruction(myTask.SELECT_2);
    } else {
      task.setInstruction(myTask.SELECT_0);
    }
    task.setMessageCreate(imp, ListenerImpl.Create);
    task.setArgv(sql);
    this.addTask(task);

    return imp.result;
  }


  /**
   * The caller's name is escaped, unlike var, which is a constant; gives null when nothing
   * matches, otherwise the first row.
   */
  public GuardXFile select(int ident, String name) {
    String sql = String.format("SELECT id, ident, name, timeStamp, dataFile "
            + " FROM GuardXFile WHERE ident='%d' AND name ='%s'", ident, escape(name));

    ListenerImpl imp = new ListenerImpl();

    myTask task = new myTask();
    if (Factory.getDocument().getLicense().getServerVersion().compareTo("1.5.14") >= 0) {
      task.setInstruction(myTask.SELECT_2);
    } else {
      task.setInstruction(myTask.SELECT_0);
    }
    task.setMessageCreate(imp, ListenerImpl.Create);
    task.setArgv(sql);
    this.addTask(task);

    if (imp.result.isEmpty()) {
      return null;
    } else {
      return imp.result.get(0);
    }
  }


  /**
   * Leaves out dataFile, so the objects are built from four columns, and runs through the
   * superclass select instead of a queued task.
   */
  public ArrayList<GuardXFile> selectFast(int ident) {
    String sql = String.format("SELECT id, ident, name, timeStamp "
            + " FROM GuardXFile WHERE ident='%d' AND name !='%s'", ident, var);
    ListenerImpl imp = new ListenerImpl();
    super.select(imp, sql, ListenerImpl.Create);
    return imp.result;
  }


  /**
   * Removes every file of the station, including the configuration file.
   */
  public void clear(int ident) {
    String sql = String.format("DELETE FROM GuardXFile WHERE ident='%d'", ident);

    myTask task = new myTask();
    task.setInstruction(myTask.DELETE);
    task.setArgv(sql);
    this.addTask(task);
  }

  public void delete(GuardXFile f) {
    String sql = String.format("DELETE FROM GuardXFile WHERE id='%d'", f.getId());

    myTask task = new myTask();
    task.setInstruction(myTask.DELETE);
    task.setArgv(sql);
    this.addTask(task);
  }

  /**
   * Turns rows sent with method id Create into GuardXFile objects; any other id is reported as
   * unhandled by returning false.
   */
  private class ListenerImpl extends ListenerStam {

    public static final int Create = 1;

    private ArrayList<GuardXFile> result = new ArrayList<GuardXFile>();

    @Override
    public boolean message(int method, DbRowResult row) {
      boolean ret = true;
      switch (method) {
        case Create: {
          // A row that cannot be read is logged and skipped, so the list may hold fewer objects
          // than rows received.
          try {
            result.add(new GuardXFile(row));
          } catch (IOException ex) {
            Logger.getLogger(GuardXFileDAO.class.getName()).log(Level.SEVERE, null, ex);
          }
          break;
        }
        default: {
          ret = false;
          break;
        }

      }
      return ret;
    }
  }
}
