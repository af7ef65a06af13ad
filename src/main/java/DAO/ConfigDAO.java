/*
 * Reads and writes config rows, selected by name and sometimes also by kind or serial, and queues
 * device configuration commands. Query methods pass a ConfigImpl listener to a SELECT task, wait
 * for it, and then take the collected Config objects. The single-row getters fall back to a new
 * Config when nothing matched. setSmsSender replaces the senderSMS row and then issues a CONFIG
 * command, while reconfigCard sends a card CONFIG command without waiting.
 */
package DAO;

import STAM.BaseObject.Config;
import STAM.DbRowResult;
import STAM.ListenerStam;
import STAM.myTask;

import java.util.ArrayList;

public class ConfigDAO extends DAO_2 {

    private class Builder {
        Config create(DbRowResult row) {
            return new Config(row);
        }
    }

    private class ConfigImpl extends ListenerStam {
        public static final int Create = 1;

        private ArrayList<Config> result = new ArrayList<Config>();

        /**
         * Handles only method code 1 (Create), which turns the row into a Config appended to
         * result. Any other code returns false.
         */
        @Override
        public boolean message(int method, DbRowResult row) {
            boolean ret = true;
            switch (method) {
            case Create:
                result.add( (new ConfigDAO.Builder()).create(row));
                break;
            default:
                ret = false;
            }
            return ret;
        }

    }

    public static final String SET_SMS_SENDER = "SET_SMS_SENDER";

    public static String updateClientPort(int port) {
        // The port is written unquoted, as a number, into the value of the port row.
        return String.format("UPDATE config SET value=%d WHERE name='port';", port);
    }

    public final static String SMS_SENDER_NAME = "senderSMS";
    public final static String GSM_NAME = "GSM";
    public final static String ETHM_NAME = "SMETH";
    public final static String CARD_NAME = "card";

    public static String getVav() {
        return "SELECT * FROM config WHERE name='VAV';";
    }

    private static String literal(Object value) {
        return value == null ? null : value.toString().replace("'", "''");
    }

    private static String getSQL(String name) {
        return String.format("SELECT * FROM config WHERE name='%s';", literal(name));
    }

    private static String getDeleteSQL(String name) {
        return String.format("DELETE FROM config WHERE name='%s';", literal(name));
    }

    /**
     * The address argument is matched against the kind column.
     */
    private static String getConfigSql(String name, int address) {
        return String.format("SELECT * FROM config WHERE name='%s' AND kind='%d';", literal(name), address);
    }

    private static String getByNameSql(String name) {
        return String.format("SELECT * FROM config WHERE name='%s';", literal(name));
    }

    private static String getDeleteConfigSql(String name, int address) {
        return String.format("DELETE FROM config WHERE name='%s' AND kind='%d';", literal(name), address);
    }
    private static String getDeleteConfigSql(String name, String comPort) {
        return String.format("DELETE FROM config WHERE name='%s' AND serial='%s';", literal(name), literal(comPort));
    }

    /**
     * Values are positional for the table's eleven columns, and the last four are written as
     * unquoted numbers.
     */
    private static String getInsertSQL(Config c) {
        return
                String.format("INSERT INTO config VALUES('%s', '%s', '%d', '%s', '%s', '%s', '%s', %d, %d, %d, %d);",
                        literal(c.getName()), literal(c.getValue()), c.getKind(), literal(c.getSerial()), literal(c.isBeeper()),
                        literal(c.getRing()), literal(c.getVersion()), c.getTime(), c.getCount(), c.getFailure(), c.getFilter());
    }

    /**
     * Rewrites the VAV row except its beeper, ring, version and filter columns.
     */
    public static String updateVav(Config config) {
        return String.format("UPDATE config SET value='%s', kind='%d', serial='%s', time='%d', count='%d', failure='%d' WHERE name='VAV';", literal(config.getValue()), config.getKind(), literal(config.getSerial()), config.getTime(), config.getCount(), config.getFailure());
    }


    public Config getSmsSender() {
        Config result;
        ConfigImpl listener = new ConfigImpl();

        myTask task = new myTask();
        task.setInstruction(myTask.SELECT_0);
        task.setMessageCreate(listener, 1);
        task.setArgv(getSQL(SMS_SENDER_NAME));
        addTask(task);
        // With no senderSMS row, a new default Config is returned rather than null.
        if (listener.result.size() > 0)
            result = listener.result.get(0);
        else
            result = new Config();
        return result;
    }

    /**
     * Three tasks go out in order, and addTask waits for each. The first carries the delete of the
     * senderSMS rows, the second the insert of the sender's Config, and the SET_SMS_SENDER command
     * goes out only after both have finished.
     */
    public void setSmsSender(Config.SmsSenderConfig sender) {
        myTask task = new myTask();
        task.setInstruction(myTask.INSERT);
        task.setArgv(getDeleteSQL(SMS_SENDER_NAME));
        addTask(task);

        task = new myTask();
        task.setInstruction(myTask.DELETE);
        task.setArgv(getInsertSQL(sender.getConfig()));
        addTask(task);

        task = new myTask();
        task.setInstruction(myTask.CONFIG);
        task.setArgv(ConfigDAO.SET_SMS_SENDER);
        addTask(task);
    }

    public ArrayList<Config> listCard() {
        ConfigImpl listener = new ConfigImpl();

        myTask task = new myTask();
        task.setInstruction(myTask.SELECT_0);
        task.setMessageCreate(listener, 1);
        task.setArgv(getByNameSql(CARD_NAME));
        addTask(task);

        // Returns the listener's own list, which is empty when there are no card rows.
        return listener.result;
    }

    public Config getConfig(String name, int address) {
        Config result;
        ConfigImpl listener = new ConfigImpl();

        myTask task = new myTask();
        task.setInstruction(myTask.SELECT_0);
        task.setMessageCreate(listener, 1);
        task.setArgv(getConfigSql(name, address));
        addTask(task);
        if (listener.result.size() > 0)
            result = listener.result.get(0);
        else
            result = new Config();
        return result;
    }

    public void clearCards() {
        myTask task = new myTask();
        task.setInstruction(myTask.DELETE);
        task.setArgv(getDeleteSQL(CARD_NAME));
        addTask(task);
    }

    /**
     * Removes only the card rows whose serial equals the given port.
     */
    public void clearCards(String comPort) {
        myTask task = new myTask();
        task.setInstruction(myTask.DELETE);
        task.setArgv(getDeleteConfigSql(CARD_NAME, comPort));
        addTask(task);
    }


    public void deleteConfig(String name, int address) {
        myTask task = new myTask();
        task.setInstruction(myTask.DELETE);
        task.setArgv(getDeleteConfigSql(name, address));
        addTask(task);
    }

    public void insert(Config c) {
        myTask task = new myTask();
        task.setInstruction(myTask.INSERT);
        task.setArgv(getInsertSQL(c));
        addTask(task);
    }

    /**
     * wywołaj konfigurację modułu kartowego
     */
    public void reconfigCard(int address) {
        myTask task = new myTask();
        task.setInstruction(myTask.CONFIG);
        // Passes ALLCOM where the overload below passes a port name. The task is queued without
        // waiting for it to complete.
        task.setArgv("CARD", Integer.toString(address), "ALLCOM", "CONFIG");
        addTask(task, false);
    }

    public void reconfigCard(int address, String comPort) {
        myTask task = new myTask();
        task.setInstruction(myTask.CONFIG);
        task.setArgv("CARD", Integer.toString(address), comPort, "CONFIG");
        addTask(task, false);
    }
}
