/*
 * Reads and writes notes in the Notatka table by building SQL text and queuing myTask objects with
 * a MessageImpl listener that turns returned rows into Notatka objects. Insert and update call the
 * note's getInputDataException before building any SQL. Both store the current day's midnight, in
 * whole minutes, in the counter column.
 */
package DAO;

import STAM.BaseObject.Notatka;
import STAM.BaseObject.User;
import STAM.Calendar;
import STAM.DbRowResult;
import STAM.ListenerStam;
import STAM.myTask;

import FenteVex.InputDataException;

import java.util.ArrayList;

/**
 * <h1>MessageDAO</h1>
 *
 * <p>Obsluga danych z tabelki Notatka.</p>
 */
public class MessageDAO extends DAO_2 {

  private static String escape(Object value) {
    return value == null ? null : value.toString().replace("'", "''");
  }

  /**
   * Midnight is built from fields 1, 2 and 5 of now with the time fields set to zero; dividing its
   * millis by 60000 truncates to minutes, e.g. 90000 ms gives 1. After the NULL id, the values
   * follow the column order that updateSQL names, from typ through counter.
   */
  private String insertSQL(Notatka n) {
    Calendar now = new Calendar();
    Calendar midnight = new Calendar(now.get(1), now.get(2),
        now.get(5), 0, 0, 0);
    return String.format("INSERT INTO Notatka VALUES(NULL, '%d', '%s', '%s', '%d', '%d', '%s', '%s', '%s', '%d', '%d', '%s', '%s', '%d');",
        n.getKind(),
        escape(n.getSender()),
        n.getDateSend(),
        n.getStatusReceiver(),
        n.getRemovable(),
        escape(n.getReceiver()),
        n.getDateValidateFrom().toString("yyyy-MM-dd"),
        n.getDateValidateTo().toString("yyyy-MM-dd"),
        n.getValidateNow(),
        n.getDay(),
        escape(n.getTitle()),
        escape(n.getText()),
        midnight.getTimeInMillis() / 60000);
  }

  private String updateSQL(Notatka n) {
    Calendar now = new Calendar();
    Calendar midnight = new Calendar(now.get(1), now.get(2),
        now.get(5), 0, 0, 0);
    return String.format("UPDATE Notatka SET typ='%d', nadawca='%s', wystawiona='%s', odbiorca='%d', kasowalnosc='%d', adresat='%s', waznaod='%s', waznado='%s', naczas='%d', dzientygodnia='%d', tytul='%s', tresc='%s', counter='%d' WHERE notatka_id='%d';",
        n.getKind(),
        escape(n.getSender()),
        n.getDateSend().toString(),
        n.getStatusReceiver(),
        n.getRemovable(),
        escape(n.getReceiver()),
        n.getDateValidateFrom().toString("yyyy-MM-dd"),
        n.getDateValidateTo().toString("yyyy-MM-dd"),
        n.getValidateNow(),
        n.getDay(),
        escape(n.getTitle()),
        escape(n.getText()),
        midnight.getTimeInMillis() / 60000,
        n.getId());
  }

  /**
   * Returns the notes the owner sent plus notes from others whose typ is not 1; %1$s reuses the
   * escaped name in both places, and rows are ordered by wystawiona.
   */
  public ArrayList<Notatka> select(User owner) {
    MessageImpl impl = new MessageImpl();

    myTask task = new myTask();
    task.setInstruction(myTask.SELECT_0);
    task.setMessageCreate(impl, MessageImpl.Create);
    String sql = String.format("SELECT * FROM Notatka WHERE nadawca='%1$s' OR (typ!=%2$d AND nadawca!='%1$s') ORDER BY wystawiona;",
        escape(owner.getName()), 1);
    task.setArgv(sql);
    this.addTask(task);

    return impl.result;
  }

  /**
   *
   * @return Notatka z ustawionym rekordem
   */
  public Notatka insert(Notatka n) throws InputDataException {
    // The INSERT task carries the table name next to the SQL, plus the listener's Create id; the
    // note returned is the first one the listener built, and an empty list makes get(0) throw
    // IndexOutOfBoundsException.
    n.getInputDataException();

    String sql = insertSQL(n);
    MessageImpl impl = new MessageImpl();

    myTask task = new myTask();
    task.setInstruction(myTask.INSERT);
    task.setMessageCreate(impl, MessageImpl.Create);
    task.setArgv(sql, "Notatka");
    this.addTask(task);

    return impl.result.get(0);
  }

  public void update(Notatka n) throws InputDataException {
    n.getInputDataException();

    String sql = updateSQL(n);

    myTask task = new myTask();
    task.setInstruction(myTask.INSERT);
    task.setArgv(sql);
    this.addTask(task);
  }

  public void delete(Notatka message) {
    String sql = String.format("DELETE FROM Notatka WHERE notatka_id='%d';", message.getId());

    myTask task = new myTask();
    task.setInstruction(myTask.DELETE);
    task.setArgv(sql);
    this.addTask(task);
  }

  /**
   * Has two entry points: message builds a Notatka from a DbRowResult and messageCreate from a
   * string array; both handle only id Create and return false for any other id.
   */
  private class MessageImpl extends ListenerStam {

    public static final int Create = 1;

    private ArrayList<Notatka> result = new ArrayList<Notatka>();

    @Override
    public boolean message(int method, DbRowResult row) {
      boolean ret = true;
      switch (method) {
        case Create: {
          result.add(new Notatka(row));
          break;
        }

        default: {
          ret = false;
          break;
        }
      }
      return ret;
    }

    @Override
    public boolean messageCreate(int method, String[] result) {
      boolean ret = true;
      switch (method) {
        case Create: {
          this.result.add(new Notatka(result));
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
