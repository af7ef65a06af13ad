/*
 * Manages station identifiers in the Stacje table, each tied to a subscriber in Abonent. Reads
 * build SQL and pass it to the superclass select with an IdentifierImpl or SubscriberImpl
 * listener. Reservation, update and delete send no SQL; they queue a myTask with the IDENT
 * instruction and a keyword (INSERT, UPDATE or DELETE) followed by numbers as strings. After a
 * type change to 2 or a delete, the station's GuardXFile rows are cleared and EthmDAO reconfigures
 * its cards.
 */
package DAO;

import STAM.BaseObject.Identifier;
import STAM.BaseObject.Subscriber;
import STAM.BaseObject.User;
import STAM.Bundle;
import STAM.DbRowResult;
import STAM.ListenerStam;
import STAM.myTask;

import java.util.ArrayList;
import java.util.List;

public class IdentifierDAO extends DbObjectDAO<Identifier> {

  /**
   * Codes read back by reserved; INSERT_ERROR here is 1, unlike the listener's private method id
   * of the same name, which is 2.
   */
  public static final int NO_ERROR = 0;
  public static final int INSERT_ERROR = 1;


//  Kywerdy:
//  1.   INSERT
//  2.   UPDATE
//  3.   DELETE
  public static String getOld(int subscriberId) {
    // Returns each station of the subscriber with the subscriber's number, Imie, prior and
    // easyobsl columns appended, ordered by ident.
    return String.format("SELECT s.*, a.number, a.Imie, a.prior, a.easyobsl FROM Stacje s INNER JOIN Abonent a ON (s.abonent_id = a.abonent_id) WHERE a.abonent_id= %d ORDER BY s.ident;",
        subscriberId);
  }

  /**
   * Finds the subscriber of any other owner whose station already uses this ident.
   */
  private String isUniqueSQL(Identifier i) {
    return String.format("SELECT a.* FROM Stacje s INNER JOIN Abonent a ON (s.abonent_id = a.abonent_id) WHERE s.ident='%d' AND s.abonent_id!='%d';",
        i.getIdentifier(), i.getSubscriber().getId());
  }

  @Override
  public String insertSQL(Identifier i) {
    // Values are positional: ident, subscriber id, type, confirm.
    String sql = String.format("INSERT INTO Stacje VALUES(%d, %d, %d, %d);",
        i.getIdentifier(), i.getSubscriber().getId(), i.getType(), i.getConfirm());
    return sql;
  }

  private static String selectSQL(int subId) {
    return String.format("SELECT * FROM Stacje WHERE abonent_id='%d';", subId);
  }

  private static String listSQL(User u) {
    return String.format("SELECT i.* FROM Stacje i "
            + "INNER JOIN Abonent s "
            + "INNER JOIN Subscriber2area s2a "
            + "INNER JOIN User2Area u2a "
            + "ON (i.abonent_id=s.abonent_id "
            + "AND s.abonent_id = s2a.subscriber_id "
            + " and s2a.area_id=u2a.area_id)"
            + " WHERE u2a.user_id='%d';", u.getId());

  }

  private static String listSQL() {
    return "SELECT * FROM stacje;";
  }

  /**
   * Stations whose typ is not 2 and that have no row in tableZone.
   */
  public List<Identifier> findWithoutDefaultPartition() {
    String sql = String.format("SELECT s.* FROM Stacje s LEFT JOIN tableZone z ON (s.ident = z.ident) WHERE s.typ != %d AND z.ident IS  NULL", 2);
    IdentifierImpl impl = new IdentifierImpl();
    this.select(impl, sql, 1);
    return impl.result;
  }

  public List<Identifier> list(int subscriberId) {
    IdentifierImpl impl = new IdentifierImpl();
    super.select(impl, IdentifierDAO.selectSQL(subscriberId), 1);
    return impl.result;
  }

  public List<Identifier> list(User user) {
    IdentifierImpl impl = new IdentifierImpl();
    super.select(impl, IdentifierDAO.listSQL(user), 1);
    return impl.result;
  }

  public List<Identifier> list() {
    IdentifierImpl impl = new IdentifierImpl();
    super.select(impl, IdentifierDAO.listSQL(), 1);
    return impl.result;
  }

  /**
   * A non-empty result means the identifier number is already held by a different subscriber.
   */
  public Subscriber isUnique(Identifier identifier) {
    SubscriberImpl impl = new SubscriberImpl();
    super.select(impl, isUniqueSQL(identifier), 1);
    return impl.getFirst();
  }

  /**
   * Arguments go in the order keyword, first identifier, count, subscriber id. errorCode starts at
   * NO_ERROR and changes only if a message arrives with method id 2, whose row is parsed as an
   * integer. Code 1 then raises the bundle text under Brak_wolnych_identyfikatorow, and any other
   * non-zero code raises an unknown-error exception.
   */
  public void reserved(int subscriberId, int fromIdentifier, int count)
      throws DaoException {
    String args[] = {"INSERT", Integer.toString(fromIdentifier),
        Integer.toString(count), Integer.toString(subscriberId)};

    IdentifierImpl impl = new IdentifierImpl();
    myTask task = new myTask();
    task.setInstruction(myTask.IDENT);
    task.setMessageCreate(impl, IdentifierImpl.INSERT_ERROR);
    task.setArgv(args);
    this.addTask(task);

    switch (impl.errorCode) {
      case NO_ERROR:
        break;
      case INSERT_ERROR:
        throw new DaoException(Bundle.getString("Brak_wolnych_identyfikatorow"));
      default:
        throw new DaoException("Unknown error code: " + impl.errorCode);
    }
  }

  @Override
  @Deprecated
  public Identifier insert(Identifier n) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  /**
   * Arguments are the new ident, type and confirm, then the old ident and type. On a task error it
   * returns without follow-up. Only a change of type to 2 clears files and reconfigures cards: 1
   * to 2 does, 2 to 2 and 2 to 1 do not.
   */
  @Override
  public void update(Identifier o, Identifier n) {
    String args[] = {"UPDATE", Integer.toString(n.getIdentifier()), Integer.toString(n.getType()), Integer.toString(n.getConfirm()),
                     Integer.toString(o.getIdentifier()), Integer.toString(o.getType())};
    myTask task = new myTask();
    task.setInstruction(myTask.IDENT);
    task.setArgv(args);
    this.addTask(task);

    if (task.isError()) {
      return;
    }

    if ((o.getType() != n.getType()) && (n.getType() == 2)) {
      // po zmianie typu na 2 czyscimy pliki i rekonfigurujemy karty
      new GuardXFileDAO().clear(o.getIdentifier());
      new EthmDAO().reconfigCards(o);
    }


  }

  /**
   * Unlike update, a task error raises DaoException with the task's message; the file clear and
   * card reconfiguration run only after a successful delete, both keyed on the old identifier.
   */
  @Override
  public void delete(Identifier o) throws DaoException {
    String args[] = {"DELETE", Integer.toString(o.getIdentifier())};

    myTask task = new myTask();
    task.setInstruction(myTask.IDENT);
    task.setArgv(args);
    this.addTask(task);

    if (task.isError()) {
      throw new DaoException(task.getErrorMessage());
    }
    new GuardXFileDAO().clear(o.getIdentifier());
    new EthmDAO().reconfigCards(o);
  }



  @Override
  protected ListenerStam.Obj<Identifier> createListener() {
    throw new UnsupportedOperationException("Not supported yet.");
  }


  @Deprecated
  @Override
  protected String getTableName() {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  @Deprecated
  protected String updateSQL(Identifier o, Identifier n) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  @Deprecated
  protected String deleteSQL(Identifier o) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  private class SubscriberImpl extends ListenerStam.Obj<Subscriber> {


    public SubscriberImpl() {
      super(Subscriber.class);
    }
  }

  /**
   * Method id 1 adds an Identifier built from the row; id 2 stores the row's integer as the error
   * code read by reserved.
   */
  private class IdentifierImpl extends ListenerStam {

    private static final int INSERT_ERROR = 2;
    private ArrayList<Identifier> result = new ArrayList<Identifier>();
    private int errorCode = IdentifierDAO.NO_ERROR;

    @Override
    public boolean message(int method, DbRowResult row) {
      boolean ret = true;
      switch (method) {
        case 1: {
          result.add(new Identifier(row));
          break;
        }

        case INSERT_ERROR: {
          errorCode = row.parseInteger();
          break;
        }

        default:
          ret = false;
          break;

      }
      return ret;
    }
  }
}
