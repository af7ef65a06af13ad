/*
 * Manages subscriber rows in the Abonent table. Reads build SQL and collect rows through a
 * SubscriberImpl listener via DAO_2 select. Inserts, updates, removals and service changes are
 * wrapped in myTask objects, mostly with the SUB instruction, and queued with addTask. A negative
 * number marks a removed subscriber: delete sets it, list queries filter on number of zero or
 * more, listRemoved keeps the negative ones, and update assigns a fresh number to a restored
 * subscriber. Methods that read the listener right after addTask depend on the task having filled
 * it by then.
 */
package DAO;

import STAM.BaseObject.Subscriber;
import STAM.BaseObject.User;
import STAM.DbRowResult;
import STAM.ListenerStam;
import STAM.myTask;

import java.util.ArrayList;
import java.util.List;

public class SubscriberDAO extends DAO_2 {

    /**
     * Return codes of insert: OK normally, ERROR_DEMO when the task answers VERSION_DEMO.
     */
    public static final int OK = 0;
    public static final int ERROR_DEMO = 1;

    public String getPattern() {
        return "SELECT * FROM subscriber WHERE number=0;";
    }

    public String getAll() {
        return "SELECT * FROM Abonent WHERE number>=0 ORDER BY number;";
    }

    /**
     * Keeps active subscribers that have no area, that sit in an area assigned to the user, or
     * that have abonent_id 0.
     */
    public String getAll(final User user) {
        return String.format("SELECT s.* FROM Abonent s "
                + "LEFT OUTER JOIN Subscriber2Area s2a ON (s.abonent_id = s2a.subscriber_id) "
                + "LEFT OUTER JOIN User2Area u2a ON (s2a.area_id=u2a.area_id) "
                + "WHERE (s2a.area_id is NULL OR u2a.user_id='%d' OR s.abonent_id==0) AND s.number>=0 "
                + "ORDER BY s.number;",
                user.getId());
    }

    private String getAllWithoutAreaSQL() {
        String strSQL = "SELECT a.* FROM Abonent a "
                + "LEFT JOIN Subscriber2Area s2a ON(a.abonent_id == s2a.subscriber_id) "
                + "WHERE s2a.id is NULL AND a.number >= 0";
        return strSQL;
    }

    public static String getAllRemovedSQL() {
        return String.format("SELECT * FROM Abonent s WHERE s.number < 0");
    }

    private String getSQL(final int subscriberId) {
        return String.format("SELECT * FROM Abonent WHERE abonent_id='%d';",
                subscriberId);
    }

    /**
     * Looks for a different subscriber already holding the same number; excluding its own id lets
     * a subscriber keep its number when edited.
     */
    private String isUniqueSQL(final Subscriber subscriber) {
        return String.format("SELECT * FROM Abonent WHERE number='%d' AND abonent_id!='%d';",
                subscriber.getNumber(), subscriber.getId());
    }

    /**
     * A removed subscriber (negative number) gets the current highest number plus one, so with
     * numbers 1 to 7 in use it becomes 8. A number of zero or more is kept as given.
     */
    private String updateSQL(final Subscriber s) {
        String strSQL;
        String number;
        if (s.getNumber() >= 0) {
            number = String.format("'%d'", s.getNumber());
        } else {
            number = "(SELECT number FROM abonent ORDER BY number DESC LIMIT 1)+1";
        }
        // The info JSON goes inside double quotes, so its own double quotes are doubled.
        String infoJson = fixInfoJson(s);
        strSQL = String.format("UPDATE Abonent SET number=%s, active='%d', "
                + "prior='%d', imie='%s', adres='%s', tel='%s', instalator='%s', "
                + "info=\"%s\", Bypass='%d', ByPassTime='%d', easyObsl='%s' "
                + "WHERE abonent_id='%d';",
                number,
                s.getState().value(),
                s.getPriority(),
                sqlText(s.getName()),
                sqlText(s.getAddress()),
                sqlText(s.getPhoneNumber()),
                sqlText(s.getInstaller()),
                infoJson,
                s.getPass(),
                s.getPassTime(),
                s.isEasyHandle(),
                s.getId());
        return strSQL;
    }

    private static String getMaxIdSQL() {
        return "SELECT max(abonent_id) FROM Abonent;";
    }

    private static String getMaxNumberSQL() {
        return "SELECT max(number) FROM Abonent;";
    }

    /**
     * Writes every column as given, keeping the subscriber's id and number.
     */
    public static String insertSQLFull(final Subscriber oSub) {
        String strSQL = String.format("INSERT INTO Abonent VALUES("
                + "%d, %d, '%s', '%s', '%d', '%s', '%s', '%s', '%d', \"%s\", '%d', '%d', '%s');",
                oSub.getId(),
                oSub.getNumber(),
                oSub.isEasyHandle(),
                sqlText(oSub.getCreated().toString()),
                oSub.getState().value(),
                sqlText(oSub.getName()),
                sqlText(oSub.getAddress()),
                sqlText(oSub.getPhoneNumber()),
                oSub.getPriority(),
                fixInfoJson(oSub),
                oSub.getPass(),
                oSub.getPassTime(),
                sqlText(oSub.getInstaller()));
        return strSQL;
    }

    /**
     * Lets the database pick the id (NULL) and uses the highest number plus one, so with max
     * number 12 the new subscriber gets 13.
     */
    public static String insertSQL(final Subscriber oSub) {
        String strSQL = String.format("INSERT INTO Abonent SELECT "
                + "NULL, max(number)+1, '%s', '%s', '%d', '%s', '%s', '%s', '%d', \"%s\", '%d', '%d', '%s' "
                + "FROM Abonent;",
                oSub.isEasyHandle(),
                sqlText(oSub.getCreated().toString()),
                oSub.getState().value(),
                sqlText(oSub.getName()),
                sqlText(oSub.getAddress()),
                sqlText(oSub.getPhoneNumber()),
                oSub.getPriority(),
                fixInfoJson(oSub),
                oSub.getPass(),
                oSub.getPassTime(),
                sqlText(oSub.getInstaller()));
        return strSQL;
    }

    /**
     * Sets active to 2 when service is on and to 0 when it is off.
     */
    private String setService(final Subscriber subscriber, final boolean service) {
        int state = 0;
        if (service) {
            state = 2;
        }
        return String.format("UPDATE Abonent SET active='%d' WHERE abonent_id=%d",
                state,
                subscriber.getId());
    }

    private static String fixInfoJson(final Subscriber s) {
        return s.getInfoJSonString().replace("\"", "\"\"");
    }

    private static String sqlText(final Object value) {
        return value == null ? null : value.toString().replace("'", "''");
    }

    /**
     * Marks the subscriber removed instead of deleting the row: number becomes the negated id (id
     * 42 gives -42) and active becomes 1. Distinct ids keep these negative numbers distinct, and
     * queries filtering on number of zero or more stop returning it.
     */
    public void delete(final Subscriber o) {

        myTask task = new myTask();

        task.setInstruction(myTask.SUB);
        String sql = String.format("UPDATE Abonent Set number=%d, active='%d' WHERE abonent_id='%d';",
                -o.getId(), 1, o.getId());

        task.setArgv("UPDATE", Integer.toString(o.getId()), sql);

        addTask(task);
    }

    public void setService_(final Subscriber subscriber, final boolean service) {
        String sql = setService(subscriber, service);
        myTask task = new myTask();
        task.setInstruction(myTask.SUB);
        task.setArgv("UPDATE", Integer.toString(subscriber.getId()), sql);
        addTask(task);
    }

    private class EditImpl extends ListenerStam.Obj<ListenerStam.BoolDbObject> {

        public EditImpl() {
            super(ListenerStam.BoolDbObject.class);
        }
    }

    /**
     * Sends START or STOP with the subscriber id as an EDIT_SUB task and returns the boolean of
     * the first row the listener received.
     */
    public boolean lockSubscriber(final boolean start, final int subscriberId) {

        EditImpl impl = new EditImpl();
        String command;
        if (start) {
            command = "START";
        } else {
            command = "STOP";
        }
        String[] args = {command, Integer.toString(subscriberId)};

        myTask task = new myTask();
        task.setInstruction(myTask.EDIT_SUB);
        task.setMessageCreate(impl, 1);
        task.setArgv(args[0], args[1]);

        addTask(task);
        return impl.getFirst().getResult();
    }

    /**
     * Collects single integer rows for the MAX_FIELD method; other method codes return false so
     * the row is not handled.
     */
    private class MiscImpl extends ListenerStam {

        public static final int MAX_FIELD = 3;
        private ArrayList<Integer> result = new ArrayList();

        @Override
        public boolean message(int method, DbRowResult row) {
            boolean ret = true;
            switch (method) {
                case MAX_FIELD:
                    result.add(row.parseInteger());
                    break;
                default:
                    ret = false;
            }
            return ret;
        }
    }

    /**
     * Runs a one-value SELECT and returns the first integer collected; this needs at least one row
     * to have arrived.
     */
    private int getMaxField(String sql) {
        MiscImpl impl = new MiscImpl();
        myTask task = new myTask();
        task.setInstruction(myTask.SELECT_0);
        task.setMessageCreate(impl, MiscImpl.MAX_FIELD);
        task.setArgv(sql);

        addTask(task);

        return impl.result.get(0);
    }

    public int getMaxNumber() {
        return getMaxField(SubscriberDAO.getMaxNumberSQL());
    }

    public int getMaxId() {
        return getMaxField(SubscriberDAO.getMaxIdSQL());
    }

    /**
     * Returns the first other subscriber already using this number, or null when the number is
     * free.
     */
    public Subscriber isUnique(final Subscriber subscriber) {

        SubscriberImpl impl = new SubscriberImpl();
        super.select(impl, isUniqueSQL(subscriber), 1);
        if (impl.result.isEmpty()) {
            return null;
        } else {
            return impl.result.get(0);
        }
    }

    public void update(final Subscriber s) {
        myTask task = new myTask();
        task.setInstruction(myTask.SUB);
        task.setArgv("UPDATE", Integer.toString(s.getId()), updateSQL(s));
        addTask(task);
    }

    /**
     * Listener that turns rows into Subscriber objects. Besides regular rows it handles the
     * ERROR_HANDLE reply of an insert task.
     */
    class SubscriberImpl extends ListenerStam {

        public static final int CREATE = 1;
        public static final int ERROR_HANDLE = 2;
        private int errorCode = 0;
        private ArrayList<Subscriber> result = new ArrayList();

        @Override
        public boolean message(int method, DbRowResult row) {
            boolean ret = true;
            switch (method) {
                case CREATE:
                    result.add(new Subscriber(row));
                    break;
                default:
                    ret = false;
            }
            return ret;
        }

        @Override
        public boolean messageCreate(int method, String[] table) {
            boolean ret = true;
            switch (method) {
                case ERROR_HANDLE:
                    // A reply whose second field is VERSION_DEMO sets errorCode to ERROR_DEMO; any
                    // other reply is treated as the created subscriber row.
                    if (table[1].equals("VERSION_DEMO")) {
                        errorCode = 1;
                    } else {
                        message(CREATE, new DbRowResult(table));
                    }
                    break;
                default:
                    ret = false;
            }
            return ret;
        }
    }

    /**
     * Copies the id and number the database assigned back into s, then returns OK or ERROR_DEMO
     * from the listener.
     */
    public int insert(final Subscriber s) {
        SubscriberImpl impl = new SubscriberImpl();

        myTask task = new myTask();
        task.setInstruction(myTask.SUB);
        task.setArgv("INSERT", SubscriberDAO.insertSQL(s));
        task.setMessageCreate(impl, SubscriberImpl.ERROR_HANDLE);
        addTask(task);

        Subscriber created = impl.result.get(0);
        s.setId(created.getId());
        s.setNumber(created.getNumber());
        return impl.errorCode;
    }

    /**
     * Returns null unless exactly one row matches the id.
     */
    public Subscriber get(final int subscriberId) {

        SubscriberImpl impl = new SubscriberImpl();
        super.select(impl, getSQL(subscriberId), 1);
        if (impl.result.size() == 1) {
            return impl.result.get(0);
        } else {
            return null;
        }
    }

    public List<Subscriber> list() {
        SubscriberImpl impl = new SubscriberImpl();
        super.select(impl, getAll(), 1);
        return impl.result;
    }

    public List<Subscriber> list(final User user) {
        SubscriberImpl impl = new SubscriberImpl();
        super.select(impl, getAll(user), 1);
        return impl.result;
    }

    public List<Subscriber> listWitoutArea() {
        SubscriberImpl impl = new SubscriberImpl();
        super.select(impl, getAllWithoutAreaSQL(), 1);
        return impl.result;
    }

    public List<Subscriber> listRemoved() {
        SubscriberImpl impl = new SubscriberImpl();
        super.select(impl, getAllRemovedSQL(), 1);
        return impl.result;
    }

    /**
     * When the task reports an error its message is thrown as DaoException; otherwise the call
     * waits until the task is done.
     */
    public void insertMacro(String sql) throws DaoException {

        myTask task = new myTask();
        task.setInstruction(myTask.SUB);
        task.setArgv("INSERT_ALL", sql);

        addTask(task);

        if (task.isError()) {
            throw new DaoException(task.getErrorMessage());
        } else {
            task.waitForDone();
        }
    }
}
