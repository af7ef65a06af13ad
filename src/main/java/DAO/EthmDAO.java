/*
 * Builds SQL for the Ethm table and runs it through DbObjectDAO's generic list, select, insert,
 * update and delete, which turn rows into Ethm or KeypadModel objects through small listener
 * classes. An insert, and an update that moves an entry to another card address, first ask for an
 * unused record slot on the target card and drop the write when the slot is -1 or above 255. After
 * a successful insert, delete or update, ConfigDAO reconfigures each affected card so its
 * configuration follows the table. Text values have single quotes doubled before they are
 * formatted into SQL.
 */
package DAO;

import STAM.BaseObject.Ethm;
import STAM.BaseObject.Identifier;
import STAM.BaseObject.KeypadModel;
import STAM.BaseObject.Subscriber;
import STAM.BaseObject.User;
import STAM.ListenerStam;
import STAM.myTask;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class EthmDAO extends DbObjectDAO<Ethm> {

    /**
     * Takes the condition over the ident column from getWhere for the given idents and sorts the
     * result by ident.
     */
    public static String get(ArrayList<Integer> identAl) {
        return String.format("SELECT * FROM Ethm WHERE %s ORDER BY ident;", getWhere(identAl, "ident"));
    }

    private static String getByIdentSQL(int ident) {
        return String.format("SELECT * FROM Ethm WHERE ident='%d'", ident);
    }

    private static String getBySubscriberSQL(int subId) {
        return String.format("SELECT e.* FROM Ethm e INNER JOIN Stacje s ON "
                + "(e.ident= s.ident) WHERE s.abonent_id= '%d' ORDER BY e.ident;", subId);
    }

    /**
     * Picks one number from table_int that is not yet used as record_nr on this card; with no
     * ORDER BY the query does not fix which free number comes back.
     */
    private static String getFreeRecordSQL(int addressCard) {
        return String.format("SELECT i FROM table_int WHERE i NOT IN "
                + "(SELECT record_nr FROM Ethm WHERE card_address='%d') LIMIT 1;", addressCard);
    }
    
    public static String clearSQL(Identifier identifierDst) {
        return String.format("DELETE FROM Ethm WHERE ident=%d;", identifierDst.getIdentifier());
    }
    
    private static String getAllRecordsSQL(int addressCard) {
        return "SELECT * FROM Ethm WHERE card_address='%d' ORDER BY record_nr";
    }

    private static String getAllRecordsSQL() {
        return "SELECT * FROM Ethm ORDER BY card_address, record_nr";
    }

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal; null stays null,
     * which String.format writes as the word null.
     */
    private static String text(Object value) {
        return value == null ? null : value.toString().replace("'", "''");
    }

    private String getWithoutRelationSQL(){
        return "SELECT e.* FROM Ethm e LEFT JOIN Stacje i ON(e.ident== i.ident) WHERE i.ident is NULL;";
    }
    
    @Override
    protected ListenerStam.Obj<Ethm> createListener() {
        return new EthmImpl();
    }

    @Override
    protected String getTableName() {
        return "Ethm";
    }

    @Override
    public String insertSQL(Ethm e) {
        return String.format("INSERT INTO "
                + "Ethm VALUES(NULL, '%d', '%s', '%d', '%d', '%d', '%d', %s);",
                            e.getAddress(),
                            text(e.getIdentEthm()),
                            e.getIdentifier().getIdentifier(),
                            e.getRecord_nr(),
                            e.getTest(),
                            e.getNTest(),
                            e.getIp() == null ? "NULL" : "'" + text(e.getIp()) + "'");
    }

    @Override
    protected String updateSQL(Ethm o, Ethm n) {
        return String.format("UPDATE Ethm SET card_address='%d', identEthm='%s',"
                + " ident='%d', record_nr='%d', "
                + "test='%d', nTest='%d', ip='%s' "
                 + "WHERE id='%d'; ",n.getAddress(), text(n.getIdentEthm()),n.getIdentifier().getIdentifier(),n.getRecord_nr(),n.getTest(), n.getNTest(), text(n.getIp()), n.getId());
    }

    @Override
    protected String deleteSQL(Ethm e) {
        return String.format("DELETE FROM Ethm WHERE id= '%d';", (long) e.getId());
    }

    private static String listKeypadsSql(User e, Subscriber sub) {
        // Joins each Ethm entry to its station and to the Config row whose kind equals the entry's
        // card address and whose name is SMETH, adding c.value to each row; entries without an ip
        // are left out.
        return String.format("SELECT e.*, c.value FROM User u "
                + "INNER JOIN Ethm e INNER JOIN Stacje s "
                + "INNER JOIN Config c "
                + "ON(s.ident=e.ident "
                + "AND c.kind=e.card_address) "
                + "WHERE u.id='%s' AND s.abonent_id='%d' "
                + "AND c.name='SMETH' "
                + "AND e.ip IS NOT NULL;", e.getId(), sub.getId());
    }

    public List<KeypadModel> listKeypads(User u, Subscriber sub) {
        KeypadImpl impl = new KeypadImpl();
        // Method code 1 is the code the listener's create handling answers to; the keypads
        // collected by impl are the result.
        super.select(impl, listKeypadsSql(u, sub), 1);
        return impl.getResult();
    }

    public List<Ethm> list(int subscriberId) {
        return super.list(getBySubscriberSQL(subscriberId));
    }
    
    public List<Ethm> listByIdent(int ident){
        return super.list(getByIdentSQL(ident));
    } 
    
    /**
     * Returns the free slot number the query found; the listener's value is read once addTask
     * returns, and insert and update treat -1 as no slot.
     */
    public int getFreeRecord(int address){
        String sql = getFreeRecordSQL(address);
        ListenerStam.IntegerImpl impl = new ListenerStam.IntegerImpl();
        myTask task = new myTask();
        task.setInstruction(myTask.SELECT_0);
        task.setMessageCreate(impl, 1);
        task.setArgv(sql);
        addTask(task);
        return impl.getValue();
    }
    
    public List<Ethm> list() {
        return super.list(getAllRecordsSQL());
    }
    
    public List<Ethm> listWithoutRelation(){
        return super.list(getWithoutRelationSQL());
    }

    @Override
    public Ethm insert(Ethm n) throws DaoException {
        int r = getFreeRecord(n.getAddress());
        // No usable slot on the card: the entry is returned unchanged and nothing is written or
        // reconfigured.
        if(r == -1 || r > 255) {
            return n;
        }
        // The slot is set before the INSERT is built, because insertSQL writes record_nr into the
        // row.
        n.setRecord_nr(r);
        n = super.insert(n);
        // The card's configuration is rebuilt only after the row exists, so it includes the new
        // entry.
        new ConfigDAO().reconfigCard(n.getAddress());
        return n;
    }

    @Override
    public void delete(Ethm o) throws DaoException { 
        super.delete(o);
        new ConfigDAO().reconfigCard(o.getAddress());
    }
    
    @Override
    public void update(Ethm oldObj, Ethm newObj) {
        // Moving to another card needs a slot that is free on that card; on the same card the
        // record_nr in newObj is kept.
        if(oldObj.getAddress() != newObj.getAddress()) {
           int r = getFreeRecord(newObj.getAddress());
           if(r == -1 || r > 255) {
               return;
           }
           else {
               newObj.setRecord_nr(r);
           }
        }
        super.update(oldObj, newObj);
        ConfigDAO config = new ConfigDAO();
        // The old card always loses or changes an entry, so it is reconfigured first; the new card
        // only when the address actually changed, e.g. moving from card 3 to card 5 reconfigures 3
        // and then 5.
        config.reconfigCard(oldObj.getAddress());
        if(newObj.getAddress() != oldObj.getAddress()) {
            config.reconfigCard(newObj.getAddress());
        }
    }

    void reconfigCards(Identifier o) {
        // The TreeSet removes duplicate addresses, so a card holding several of the identifier's
        // entries is reconfigured once, in ascending address order.
        TreeSet<Integer> addresses = new TreeSet<>();
        for(Ethm e: o.getEthms().values()){
            addresses.add(e.getAddress());
        }
        ConfigDAO cd = new ConfigDAO();
        for(Integer addr: addresses) {
            cd.reconfigCard(addr);
        }
    }

    private static class EthmImpl extends ListenerStam.Obj<Ethm> {

        public EthmImpl() {
            super(Ethm.class);
        }
    }
    
    private static class KeypadImpl extends ListenerStam.Obj<KeypadModel> {

        public KeypadImpl() {
            super(KeypadModel.class);
        }
    }
}
