/*
 * Runs the client side of a TCP session with a server. The constructor connects, and run logs in
 * with an RSA-wrapped session key, then drains a shared queue of myTask requests one at a time,
 * turning each into a command exchange over the socket. Each exchange is a fixed order of sends
 * and reads, most sends waiting for a #OK acknowledgement. Larger payloads travel as numbered
 * packets of up to 1500 units with an 8-character index header, which the receiver checks and can
 * ask to resend. Replies go back to the task through its parse and create methods, while three
 * bars from the main frame show progress. UstawDokument must precede start, since login reads the
 * operator from the document; initTask fills the recurring tasks that the loop queues again.
 */
package STAM;

import DAO.StoreSubscriber;
import DAO.UserDAO;

import Java.DataInputStream;

import STAM.BaseObject.User;

import SyriNia.JMessage;
import SyriNia.PanelProgressSearchCard;
import SyriNia.TaskProgressPanel;

import FenteVex.InputDataException;
import FenteVex.KlientServerException;
import FenteVex.SQLiteException;
import FenteVex.StamInfoException;

import SOLVANO.FrameConfig;
import SOLVANO.FrameMain;
import SOLVANO.FrameTable;

import Util.Binary;
import Util.Encrypt.RSA;
import Util.TCP;
import Util.Text;

import XML.Lang_2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import pl.bralelix.stam.notification.satelsms.BralelixSmsProvider;

/**
 * A Thread whose fields hold the socket wrapper, the document, the stop flag and the task queue;
 * the queued exchanges all run on this thread inside run.
 */
public class KlientThread extends Thread {

    private static final Logger logger = Logger.getLogger(KlientThread.class.getName());
    /**
     * Largest payload per packet, in characters for text and bytes for files; each packet also
     * carries an 8-character index header, and getSizeBlob rounds up against this value.
     */
    private static final int LENGTH_PACKED = 1500;
    private static final int PROGRESS_TASK = 4;
    private static final int PROGRESS_PACK = 2;
    private static final int PROGRESS_FILE = 1;
    private static final int PROGRESS_NONE = 0;
    /**
     * Version string sent to the server right after the LOG command during login.
     */
    private static final String CLIENT_VERSION = "2.4.0";
    /**
     * Read timeout in milliseconds handed to the socket wrapper in the constructor.
     */
    private static final int TIMEOUT = 15000;
    /**
     * Value onLogin returns on a successful login; run ends the session on any other result.
     */
    public static final int LOGIN_OK = 1;
    /**
     * Implemented in native code; testSystemTime calls it before touching the clock.
     */
    public native static void info();

    /**
     * Diagnostic routine: after calling the native info it parses a fixed timestamp, logs it and
     * passes its fields to Calendar.setTime, which changes the system clock.
     */
    public static void testSystemTime() {
        logger.log(Level.INFO, "testSystemTime");
        info();
        Calendar serverSystemTime = new Calendar("2012-02-23 17:42:42");
        // One is added to the month because java.util.Calendar counts months from zero.
        String x = String.format("%d-%d-%d %d:%d:%d", serverSystemTime.get(java.util.Calendar.YEAR),
                serverSystemTime.get(java.util.Calendar.MONTH) + 1,
                serverSystemTime.get(java.util.Calendar.DAY_OF_MONTH),
                serverSystemTime.get(java.util.Calendar.HOUR_OF_DAY),
                serverSystemTime.get(java.util.Calendar.MINUTE),
                serverSystemTime.get(java.util.Calendar.SECOND));
        Calendar.setTime(serverSystemTime.get(java.util.Calendar.YEAR),
                serverSystemTime.get(java.util.Calendar.MONTH) + 1,
                serverSystemTime.get(java.util.Calendar.DAY_OF_MONTH),
                serverSystemTime.get(java.util.Calendar.HOUR_OF_DAY),
                serverSystemTime.get(java.util.Calendar.MINUTE),
                serverSystemTime.get(java.util.Calendar.SECOND));
        logger.log(Level.INFO, "setSystemTime = {0}", new Object[]{x});
    }

    /**
     * Socket wrapper for the whole session; it is left null when the constructor fails to connect.
     */
    private TCP m_TCP;
    /**
     * Timeout read back from the wrapper after setup; setUnbreakable restores the counter timeout
     * to this value.
     */
    private int timeoutCounter;
    private Dokument m_Doc;
    /**
     * Stop flag for the main loop and for tryRunTask; it is set on a failed login, on any error
     * that ends the session, and through setFinished.
     */
    private boolean finished;
    private int typeProgressBar;
    /**
     * FIFO queue of pending tasks. Every access here synchronizes on the list itself, and run
     * holds that monitor while draining, so addTask from other threads blocks until the queue is
     * empty or the thread stops.
     */
    private final ArrayList<myTask> arrayTask = new ArrayList<>();
    /**
     * Slots for reusable tasks. initTask fills most of them, run replaces taskSystemTime, and the
     * loop and some handlers queue the same objects again by reference.
     */
    private myTask taskSub;
    private myTask taskIdent;
    private myTask taskTest;
    private myTask taskReady;
    private myTask taskNote;
    private myTask taskSystemTime;
    private myTask taskLicense;
    private myTask taskRealTime;

    private boolean localhost = false;
    /**
     * Bars owned by the main frame: queue length, rows or packets of the current transfer, and
     * bytes of the current socket read.
     */
    private JProgressBar taskProgressBar;
    private JProgressBar rowProgressBar;
    private JProgressBar tcpProgressBar;

    /**
     * Opens the socket and tunes the wrapper. An IOException does not propagate: it is logged,
     * m_TCP is cleared and a message appears on the login frame, so callers learn of the failure
     * through getTCP returning null.
     */
    public KlientThread(String ip, int port) {
        m_TCP = new TCP();
        setFinished(false);

        taskProgressBar = FrameMain.getInstance().getTaskProgressBar();
        rowProgressBar = FrameMain.getInstance().getRowProgressBar();
        tcpProgressBar = FrameMain.getInstance().getTcpProgressBar();

        try {
            // Trimmed so that a value with stray spaces still connects and still matches the
            // localhost check.
            ip = ip.trim();
            if (ip.equals("localhost") || ip.equals("127.0.0.1")) {
                localhost = true;
            }
            m_TCP.createSocket(ip, port, 2000, 5 * 60000); //5 minutes
            m_TCP.setTimeout(TIMEOUT);
            // Read back from the wrapper rather than copied from TIMEOUT, so it reflects what the
            // wrapper actually holds.
            timeoutCounter = m_TCP.getTimeout();
            m_TCP.setCounerTimeout(20);
            m_TCP.setHeader(true);
            m_TCP.setPrintLog(false);

            // Mirrors the wrapper's read events onto tcpProgressBar and the main frame's
            // connection status; it runs on whichever thread fires the events.
            m_TCP.addPropertyChangeListener(new PropertyChangeListener() {
                // Set by dataToRead and cleared by readFinished, so readedData moves the bar only
                // during a read that announced its size first.
                private boolean active = false;
                private FrameMain frameMain = FrameMain.getInstance();

                public void propertyChange(PropertyChangeEvent evt) {
                    String prop = evt.getPropertyName();
                    if (prop.equals("dataToRead")) {
                        // Any data activity resets the connection status to 0; only timeOut
                        // reports a non-zero count.
                        frameMain.setConnectStatus(0);
                        int toRead = (Integer) evt.getNewValue();
                        tcpProgressBar.setMaximum(toRead);
                        tcpProgressBar.setValue(0);
                        active = true;
                    } else if (prop.equals("readedData")) {
                        frameMain.setConnectStatus(0);
                        int v = (Integer) evt.getNewValue();
                        if (active) {
                            tcpProgressBar.setValue(v);
                        }
                    } else if (prop.equals("readFinished")) {
                        frameMain.setConnectStatus(0);
                        if (active) {
                            // Maximum 0 empties the bar until the next announced read.
                            tcpProgressBar.setMaximum(0);
                            tcpProgressBar.setValue(0);
                            active = false;
                        }
                    } else if (prop.equals("timeOut")) {
                        // Number of timeouts counted so far by the wrapper, shown as the
                        // connection status.
                        int count = (Integer) evt.getNewValue();
                        frameMain.setConnectStatus(count);
                    }
                }

            });
        } catch (IOException ex) {
            logger.log(Level.SEVERE, ex.getMessage(), ex);
            // Left null so that getTCP reports the failed connection.
            m_TCP = null;

            String h = Lang_2.getText("komunikat", "n0");
            String m = Lang_2.getText("komunikat", "k0");
            Factory.getFrameLogin().showMessage(h, m, 4);
        }
    }

    /**
     * Passing true sets the wrapper's counter timeout to -1; passing false restores the saved
     * timeoutCounter.
     */
    public void setUnbreakable(boolean unbreakable) {
        if (unbreakable) {
            m_TCP.setCounerTimeout(-1);
        } else {
            m_TCP.setCounerTimeout(timeoutCounter);
        }
    }

    public TCP getTCP() {
        return m_TCP;
    }

    /**
     * Stores the document used by login, initTask, logout and the error handlers; it must be set
     * before initTask or start.
     */
    public void UstawDokument(Dokument m_Doc) {
        this.m_Doc = m_Doc;
    }

    /**
     * Builds the reusable tasks. The READY task is created only when the operator is an event
     * service; otherwise taskReady keeps its previous value, null on a fresh thread, and addTask
     * skips it. The NOTE task is bound to the document with method 8, and the SUB and IDENT tasks
     * carry CHECK as their argument.
     */
    public void initTask() {
        myTask task = new myTask();
        // Built here, but run replaces it with a new task of the same kind.
        task.setInstruction(myTask.SYSTEMTIME);
        setTaskSystemTime(task);
        if (m_Doc.getOperator().isEventService()) {
            task = new myTask();
            task.setInstruction(myTask.READY);
            task.setArgv();
            setTaskReady(task);
        }

        task = new myTask();
        task.setInstruction(myTask.NOTE);
        task.setMessageCreate(m_Doc, 8);
        task.setArgv();
        setTaskNote(task);

        task = new myTask();
        task.setInstruction(myTask.REAL_TIME);
        task.setArgv("REAL_TIME");
        setTaskRealTime(task);

        task = new myTask();
        task.setInstruction(myTask.SUB);
        task.setArgv("CHECK");
        setTaskSub(task);

        task = new myTask();
        task.setInstruction(myTask.IDENT);
        task.setArgv("CHECK");
        setTaskIdent(task);
    }

    /**
     * Logs in, queues a clock sync and an initial CARD state query, then loops: drain the queue,
     * queue taskReady and taskRealTime again, sleep 100 ms. When login fails the flag is already
     * set, so the loop body never runs and only the final clean-up executes.
     */
    public void run() {
        try {
            if (onLogin() != LOGIN_OK) {
                finished = true;
            }
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(KlientThread.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
            finished = true;
        }

        // Counts loop passes. At 600 passes of at least 100 ms each, a minute or more, the clock
        // sync is queued again and a GC is requested.
        int count = 0;
        myTask task = new myTask();
        task.setInstruction(myTask.SYSTEMTIME);
        setTaskSystemTime(task);
        addTask(task);

        task = new myTask();
        task.setInstruction(myTask.CONFIG);
        // Ends in STATE rather than STATEEX, so config reads only the trailing reply and parses no
        // row.
        task.setArgv("CARD", "-1", "ALLCOM", "STATE");
        addTask(task);

        while (!isInterrupted() && !finished) {
            try {
                // Holding the queue's monitor for the whole drain keeps addTask callers out until
                // the queue is empty or the loop is told to stop.
                synchronized (arrayTask) {
                    tryRunTask();
                }
                // addTask skips null, so these do nothing until initTask has set them; queuing
                // them on every pass keeps the server being polled.
                addTask(taskReady);
                addTask(taskRealTime);
                count++;
                if (count == 600) {
                    addTask(taskSystemTime);
                    System.gc();
                    count = 0;
                }

                sleep(100);
            } catch (InterruptedException e) {
                logger.log(Level.INFO, "Interrupted");
                setFinished(true);
                m_Doc.destroy();
                m_Doc.showLogin();

            } catch (IOException ex) {
                logger.log(Level.SEVERE, ex.getMessage(), ex);
                String mes = ex.getMessage();
                // Both branches tear down the same way; only the text shown differs, a fixed
                // message for a reset connection and the exception's own text otherwise.
                if ("Connection reset".equals(mes)) {
                    setFinished(true);
                    m_Doc.destroy();
                    m_Doc.showLogin();
                    String h = Lang_2.getText("komunikat", "n37");
                    String m = Lang_2.getText("komunikat", "k37");
                    Factory.getFrameLogin().showMessage(h, m, 4);
                } else {
                    setFinished(true);
                    m_Doc.destroy();
                    m_Doc.showLogin();
                    String h = Lang_2.getText("komunikat", "n37");
                    String m = ex.getMessage();
                    Factory.getFrameLogin().showMessage(h, m, 4);
                }

            } catch (Throwable ex) {
                // Catches anything else that escapes runTask, such as IllegalArgumentException
                // from realTime, and ends the session the same way.
                logger.log(Level.SEVERE, ex.getMessage(), ex);
                setFinished(true);
                m_Doc.destroy();
                m_Doc.showLogin();
                String mes = ex.getMessage();
                // With no message text, the class name and the top stack frame are shown, so the
                // dialog is never blank.
                if (mes == null || mes.isEmpty()) {
                    mes = ex.getClass().toString();
                    if (ex.getStackTrace().length > 0) {
                        mes = mes + "\n" + ex.getStackTrace()[0];
                    }
                }
                Factory.getFrameLogin().showMessage("ERROR", mes, 4);
            }
        }

        boolean inter = isInterrupted();
        boolean koniec = finished;
        logger.log(Level.INFO, "end {0}   {1}", new Object[]{inter, koniec});

        // Tasks still queued when the loop stops are marked done, so their done state does not
        // stay false.
        for (myTask r : arrayTask) {
            r.setDone(true);
        }
    }

    /**
     * Key exchange. It asks for the server's public key in two parts, sending #OK between the two
     * reads, then builds an RSA encoder from them. It generates a 32-length session key, sends it
     * RSA-encoded with confirmation, and switches the socket cipher to that key at 256. The
     * send/read order must match the server exactly, because no message carries a type.
     */
    private void generatePrivateKey() throws UnsupportedEncodingException, IOException, KlientServerException {
        sendData("PUBLIC_KEY", false);
        String publicKey = recStringData();
        sendData("#OK", false);
        String secondKey = recStringData();
        RSA rsa = new RSA(publicKey, secondKey);
        String sessionKey = RSA.generateKey(32);
        String encodeSessionKey = rsa.encode(sessionKey);
        sendData(encodeSessionKey, true);
        // Strips leading '0' characters before installing the key, e.g. 0042 becomes 42; the loop
        // stops at the first other character, and the encoded form sent above is of the unstripped
        // key.
        for (; sessionKey.startsWith("0"); sessionKey = sessionKey.substring(1));
        m_TCP.setEnigma(sessionKey, 256);
    }

    /**
     * Installs a fixed starting cipher key, performs the key exchange and login, then maps the
     * outcome to a message on the login frame. Replies #ERR1 to #ERR6 each show their own message
     * and enable the login button again. Any other reply counts as success, creates a UserDAO and
     * returns 1. Transport failures fold into the same codes: KlientServerException becomes #ERR1,
     * an IOException whose message is ipaccept becomes #ERR4, and any other IOException becomes
     * #ERR3.
     */
    private int onLogin() throws UnsupportedEncodingException {
        int ret = 0;
        User e = m_Doc.getOperator();
        String keyEnigma = "ENIGMA_KEY_PLACEHOLDER";
        // This key covers the traffic until generatePrivateKey replaces it with the session key.
        m_TCP.setEnigma(keyEnigma, 256);

        String login;
        try {
            generatePrivateKey();
            login = sendLogin(e.getName(), e.getPassword());
        } catch (IOException ex) {
            Logger.getLogger(KlientThread.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
            if ("ipaccept".equals(ex.getMessage())) {
                login = "#ERR4";
            } else {
                login = "#ERR3";
            }
        } catch (KlientServerException kse) {
            login = "#ERR1";
        }
        if (login.equals("#ERR1"))
        {
            String h = Lang_2.getText("komunikat", "n0");
            String m = Lang_2.getText("komunikat", "k9");
            Factory.getFrameLogin().showMessage(h, m, 4, false);
            Factory.getFrameLogin().button(true);
        } else if (login.equals("#ERR2"))
        {
            String h = Lang_2.getText("komunikat", "n0");
            String m = Lang_2.getText("komunikat", "k10");
            Factory.getFrameLogin().showMessage(h, m, 4, false);
            Factory.getFrameLogin().button(true);
        } else if (login.equals("#ERR3"))
        {
            String h = Lang_2.getText("komunikat", "n0");
            String m = Lang_2.getText("komunikat", "k0");
            Factory.getFrameLogin().showMessage(h, m, 4, false);
            Factory.getFrameLogin().button(true);
        } else if (login.equals("#ERR4")) //zle adres IP
        {
            String h = Lang_2.getText("komunikat", "n0");
            String m = Lang_2.getText("komunikat", "k12");
            Factory.getFrameLogin().showMessage(h, m, 4, false);
            Factory.getFrameLogin().button(true);
        } else if (login.equals("#ERR5"))
        {
            String h = Lang_2.getText("komunikat", "n0");
            String m = Lang_2.getText("komunikat", "k1");
            Factory.getFrameLogin().showMessage(h, m, 4, false);
            Factory.getFrameLogin().button(true);
        } else if (login.equals("#ERR6"))
        {
            String h = Lang_2.getText("komunikat", "n0");
            String m = Lang_2.getText("komunikat", "k11");
            Factory.getFrameLogin().showMessage(h, m, 4, false);
            Factory.getFrameLogin().button(true);
        } else {
            // The returned 1 matches LOGIN_OK.
            new UserDAO();
            ret = 1;
        }

        return ret;
    }

    /**
     * Sends LOG (confirmed) and the client version (unconfirmed), then reads back an integer of
     * feature bits. It then sends the login (confirmed) and password (unconfirmed) and returns the
     * server's raw reply. Bit 1 of that integer sets the main frame's generator flag and bit 2 the
     * document's pro flag, as tested by Binary.is.
     */
    private String sendLogin(String strLogin, String strHaslo) throws IOException, KlientServerException {
        sendData("LOG", true);
        sendData(CLIENT_VERSION, false);
        int intVer = Integer.parseInt(recStringData());
        Binary bVer = new Binary(intVer);
        FrameMain.getInstance().setGenerator(bVer.is(1));
        Dokument.setPro(bVer.is(2));
        sendData(strLogin, true);
        sendData(strHaslo, false);
        String odp = "";
        odp = recStringData();
        return odp;
    }

    /**
     * Checks that the first 8 bytes of a received packet, read as UTF-8, give the expected packet
     * index; the payload starts at byte 8.
     */
    private boolean isCorrectData(byte[] recData, int packed) throws UnsupportedEncodingException {
        byte temp[] = new byte[8];
        System.arraycopy(recData, 0, temp, 0, 8);
        String bufData = new String(temp, "UTF-8");
        return isCorrectNumPacked(bufData, packed);
    }

    /**
     * Text.parseInt is applied to the first eight characters; a string shorter than eight leaves
     * pack at 0, so it matches only packet 0.
     */
    private boolean isCorrectNumPacked(String bufData, int packed) {
        int pack = 0;
        if (bufData.length() > 7) {
            pack = Text.parseInt(bufData.substring(0, 8));
        }

        boolean isCorrect;
        if (packed == pack) {
            isCorrect = true;
        } else {
            isCorrect = false;
        }
        return isCorrect;
    }

    /**
     * Builds the 8-digit zero-padded decimal header used by update, e.g. packet 12 gives 00000012.
     */
    private StringBuffer CRT(StringBuffer strWynik, int iPakiet) {
        return new StringBuffer(String.format("%1$08d", iPakiet));
    }
    //liczba szesnastkowa bez minus

    private String CRT(int iPackage) {
        // Example: 26 gives 0000001A; sendPacked and insertFile prefix each packet with this
        // header.
        return String.format("%1$08X", iPackage);
    }

    /**
     * Appends to the end of the queue. A null task is ignored, which lets run queue optional
     * recurring tasks without checks. The call blocks while run is draining the queue.
     */
    public void addTask(myTask task) {
        synchronized (arrayTask) {
            if (task != null) {
                arrayTask.add(task);
            }
        }
    }

    /**
     * Discards all pending tasks without marking them done.
     */
    public void removeAllTask() {
        synchronized (arrayTask) {
            arrayTask.clear();
        }
    }

    /**
     * Runs tasks strictly in FIFO order; run calls it while holding the queue's monitor. The head
     * stays in the list while it runs and is removed afterwards, so any task it queues lands
     * behind it. The task bar shows only when more than five tasks wait, e.g. size 8 sets maximum
     * 7 and value 1; otherwise it is cleared.
     */
    private void tryRunTask() throws IOException, InterruptedException {
        while (arrayTask.size() > 0 && !isInterrupted() && !finished) {
            int size = arrayTask.size();
            if (size > 5) {
                logger.log(Level.INFO, "tasks.size = {0}", size);
                taskProgressBar.setMaximum(size - 1);
                taskProgressBar.setValue(1);
            } else {
                taskProgressBar.setMaximum(0);
                taskProgressBar.setValue(0);
            }

            myTask task = arrayTask.get(0);
            runTask(task);
            // remove(Object) takes the first matching entry, which is the head, so a recurring
            // task queued twice loses only this entry.
            arrayTask.remove(task);
        }
    }

    /**
     * Dispatches on the instruction code to one protocol exchange. SQLiteException,
     * KlientServerException and InputDataException are recorded on the task. IOException,
     * InterruptedException and unchecked exceptions propagate to run and end the session. The task
     * is marked done in every case before the error flag and refresh are applied.
     */
    private void runTask(myTask task) throws IOException, InterruptedException {
        boolean isError;
        try {
            int instruction = task.getInstruction();
            switch (instruction) {
                case myTask.NONE:
                    break;

                case myTask.CONFIG:
                    config(task);
                    break;

                case myTask.SUB:
                    sub(task);
                    break;

                case myTask.IDENT:
                    ident(task);
                    break;

                case myTask.REAL_TIME:
                    realTime(task);
                    break;

                case myTask.SYSTEMTIME:
                    systemTime(task);
                    break;

                case myTask.TABLE:
                    table(task);
                    break;

                case myTask.INSERT:
                case myTask.UPDATE:
                    insert(task);
                    break;

                case myTask.INSERT_FILE:
                    insertFile(task);
                    break;

                case myTask.DELETE:
                    delete(task);
                    break;

                case myTask.SELECT:
                    select(task);
                    break;

                case myTask.SELECT_0:
                    select_0(task);
                    break;

                case myTask.SELECT_1:
                    select_1(task);
                    break;

                case myTask.SELECT_2:
                    select_2(task);
                    break;

                case myTask.READY:
                    ready(task);
                    break;

                case myTask.LOGOUT:
                    logout();
                    break;

                case myTask.NOTE:
                    note(task);
                    break;

                // Code 55 dispatches to license.
                case 55:
                    license(task);
                    break;

                case myTask.REAL_TIME_SEND:
                    realTimeSend(task);
                    break;

                case myTask.REAL_TIME_VAV:
                    realTimeVAV(task);
                    break;

                case myTask.EVENT:
                    event(task);
                    break;
                case myTask.INTERNAL:
                    internalTask(task);
                    break;

                case myTask.ZONE:
                    zone(task);
                    break;

                case myTask.EDIT_SUB:
                    editSub(task);
                    break;
                    
                case myTask.ACTION_EVENT:
                    actionEvent(task);
                    break;

                // An unknown code is only logged, and the task then finishes without an error.
                default:
                    //zrobic zeby zglaszalo blad gdy nie obsluguje
                    logger.log(Level.WARNING, "Unsupported command {0} ", instruction);
                    break;
            }
            isError = false;
        } catch (SQLiteException ex) {
            isError = true;
            task.setErrorMessage(ex.getMessage());
        } catch (KlientServerException kse) {
            isError = true;
        } catch (InputDataException ide) {
            // Input errors are shown as a dialog on the task's wait container.
            JMessage.ShowMessage(task.getWaitContainer(), ide.getHeader(), ide.getMessage(), ide.getTyp());
            isError = true;
        } finally {
            task.setDone(true);
        }

        // A task already flagged as failed keeps its flag and gets no refresh; otherwise the
        // outcome is stored and the task is refreshed with it.
        if (!task.isError()) {
            task.setError(isError);
            task.refresh(isError);
        }
    }

    /**
     * Sends the SQL unconfirmed and reads the result as counted packed blobs. A trailing status
     * string always follows, so it is read even when recPacked throws, keeping the stream aligned
     * for the next command.
     */
    private void select(myTask task) throws IOException, KlientServerException, SQLiteException {
        String sql = (String) task.getArgv()[0];
        logger.log(Level.INFO, "select : {0}", sql);
        sendData("SELECT", true);
        sendData(sql, false);
        try {
            recPacked(task);
        } catch (SQLiteException sqe) {
            recStringData();
            throw sqe;
        }
        recStringData();
    }

    /**
     * A single raw reply, acknowledged by read_0, is handed to parsePacked_0.
     */
    private void select_0(myTask task) throws IOException, KlientServerException, SQLiteException {
        String sql = (String) task.getArgv()[0];
        logger.log(Level.INFO, "select_0 : {0}", sql);
        sendData("SELECT_0", true);
        sendData(sql, false);
        byte[] data = read_0();
        task.parsePacked_0(data);
    }

    /**
     * The result arrives as binary rows that read_1 decodes.
     */
    private void select_2(myTask task) throws IOException, KlientServerException, SQLiteException {
        String sql = (String) task.getArgv()[0];
        logger.log(Level.INFO, "select_2 : {0}", sql);
        sendData("SELECT_2", true);
        sendData(sql, false);
        read_1(task);
    }

    /**
     * All arguments are sent as a counted list; index 1 holds the SQL, used here only for the log.
     */
    private void select_1(myTask task) throws IOException, KlientServerException, SQLiteException {
        String sql = (String) task.getArgv()[1];
        logger.log(Level.INFO, "select_1 {0}", sql);
        sendData("SELECT_1", true);
        sendData(task.getArgv(), true);
        byte[] data = read_0();
        task.parsePacked_0(data);
    }

    /**
     * Counts the LENGTH_PACKED packets needed, rounding up: 3100 gives 2 full packets plus 1 for
     * the remaining 100, so 3; 0 gives 0.
     */
    private int getSizeBlob(String blob) {
        int len = blob.length();
        return getSizeBlob(len);
    }

    private int getSizeBlob(int len) {
        int size = len / KlientThread.LENGTH_PACKED;
        if ((len % KlientThread.LENGTH_PACKED) != 0) {
            size++;
        }

        return size;
    }

    /**
     * Sends INSERT and the SQL as packets. When the task has a handler method and extra arguments,
     * it sends #RES, args[1] and args[2] (or an empty string when absent), then reads result rows
     * and a trailing string. Otherwise it sends #OK and expects #OK back; any other reply becomes
     * an SQLiteException carrying the server's text. UPDATE tasks go through here too.
     */
    public void insert(myTask task) throws IOException, KlientServerException, SQLiteException {
        Object args[] = task.getArgv();
        StringBuffer sqlBuf = new StringBuffer((String) args[0]);
        logger.log(Level.INFO, "insert : {0}", sqlBuf);
        sendData("INSERT", true);
        sendPacked(sqlBuf);

        if (task.getMethodMessageCreate() != -1 && args.length > 1) {
            sendData("#RES", true);
            sendData(args[1], true);
            if (args.length > 2) {
                sendData(args[2], false);
            } else {
                sendData("", false);
            }

            recPacked(task);
            recStringData();
        } else {
            sendData("#OK", false);
            String strRec = recStringData();

            if (!strRec.equals("#OK")) {
                throw new SQLiteException(strRec);
            }
        }
    }

    /**
     * Uploads file contents: args[1] is either a File read into memory or a ready byte array.
     * INSERTFILE, the byte count and the SQL are each sent confirmed. The bytes follow in packets
     * of up to 1500, each headed by the 8-character hex index; 3200 bytes go as 1500, 1500 and 200
     * in buffers of 1508, 1508 and 208. A final #OK is answered with one string, which the task
     * parses.
     */
    public void insertFile(myTask task) throws IOException, KlientServerException, SQLiteException {
        Object args[] = task.getArgv();
        String sqlText = (String) args[0];

        byte[] file = new byte[0];
        if (args[1] instanceof File) {
            try (FileInputStream in = new FileInputStream((File) args[1])) {
                file = new byte[in.available()];
                in.read(file);
            }
        } else {
            file = (byte[]) args[1];
        }

        sendData("INSERTFILE", true);
        int size = file.length;
        sendData(Integer.toString(size), true);

        rowProgressBar.setMaximum(size);
        rowProgressBar.setValue(0);
        sendData(sqlText, true);
        int left = size;
        int index = 0;
        
        try {
            while (left > 0) {
                // The row bar counts bytes sent so far, taken as index times LENGTH_PACKED.
                rowProgressBar.setValue(index * LENGTH_PACKED);
                int length;
                if (left >= LENGTH_PACKED) {
                    length = LENGTH_PACKED;
                } else {
                    length = left;
                }
                byte buffer[] = new byte[length + 8];
                byte crt[] = CRT(index).getBytes("UTF-8");
                System.arraycopy(crt, 0, buffer, 0, 8);

                // size - left is the offset of the next unsent byte, e.g. 1500 for the second
                // packet.
                System.arraycopy(file, size - left, buffer, 8, length);
                sendData(buffer, true);
                left -= length;
                index++;
            }
        } finally {
            // The bar is reset even when a send throws.
            resetProgressBar(rowProgressBar);
        }

        sendData("#OK", false);
        String strRec = recStringData();

        task.parsePacked(new StringBuffer(strRec));
    }

    private void update_0(myTask task) throws IOException, KlientServerException, SQLiteException {
        String sql = (String) task.getArgv()[0];
        sendData("UPDATE", true);
        sendData(sql, false);

        String strRec = recStringData();

        if (!strRec.equals("#OK")) {
            throw new SQLiteException(strRec);
        }
    }

    /**
     * Sends INSERT, then the packet count, then the SQL split into packets with the decimal
     * 8-digit header from the two-argument CRT, and a final #OK. A reply other than #OK is shown
     * in a dialog rather than thrown.
     */
    public void update(myTask task) throws IOException, KlientServerException {
        Object args[] = task.getArgv();
        String sql = (String) args[0];
        logger.log(Level.INFO, "update : {0}", sql);
        StringBuilder sqlBuf = new StringBuilder(sql);
 
        sendData("INSERT", true);
        int size = getSizeBlob((String) args[0]);
        sendData(Integer.toString(size), true);

        rowProgressBar.setMaximum(size);
        rowProgressBar.setValue(0);
        int packed = 0;

        try {
            while (sqlBuf.length() > 0) {
                rowProgressBar.setValue(packed);
                StringBuffer bufor;
                if (sqlBuf.length() >= LENGTH_PACKED) {
                    bufor = new StringBuffer(sqlBuf.substring(0, LENGTH_PACKED));
                    sqlBuf.delete(0, LENGTH_PACKED);
                } else {
                    bufor = new StringBuffer(sqlBuf.substring(0, sqlBuf.length()));
                    sqlBuf.delete(0, sqlBuf.length());
                }
                bufor = CRT(bufor, packed).append(bufor);
                sendData(bufor.toString(), true);
                packed++;
            }
        } finally {
            resetProgressBar(rowProgressBar);
        }

        sendData("#OK", false);

        String strOdp = recStringData();
        if (!strOdp.equals("#OK")) {
            JMessage.ShowMessage(null, "Błąd zapisu do bazy", strOdp, 12);
        }
    }

    /**
     * Any reply other than #OK becomes an SQLiteException carrying that reply.
     */
    private void delete(myTask task) throws IOException, KlientServerException, SQLiteException {
        String sql = (String) task.getArgv()[0];
        sendData("DELETE", true);
        sendData(sql, false);
        String strRec = recStringData();

        if (!strRec.equals("#OK")) {
            throw new SQLiteException(strRec);
        }
    }

    /**
     * Polls the server for one pending change. An IDLE reply throws KlientServerException, which
     * runTask records on the task. Otherwise kind and type are read, each acknowledged, and mapped
     * to a handler object and method number; the change is then read as packed rows plus a
     * trailing string. taskRealTime is queued again, so polling repeats within the same drain
     * until the server reports IDLE.
     */
    public void realTime(myTask task) throws IOException, KlientServerException, SQLiteException {
        sendData("REAL_TIME", true);
        sendData("CHECK", false);
        String kind = recStringData();
        if (kind.equals("IDLE")) {
            throw new KlientServerException("IDLE");
        }

        sendData("#OK", false);
        String type = recStringData();
        sendData("#OK", false);

        logger.log(Level.INFO, "RealTime [kind: {0} type: {1}]", new Object[]{kind, type});

        // Cleared first, so a combination that sets no handler, such as SUB with NEW or
        // EVENT_DELAY with another type, leaves none while the rows are still read.
        task.setMessageCreate(null, -1);
        switch (kind) {
            case "SUB":
                switch (type) {
                    case "COORDINATES":
                        FrameTable.ListenerStamImpl l = FrameTable.getInstance().getListenerStamImpl();
                        task.setMessageCreate(l, 7);
                        break;
                    case "REFRESH":
                        task.setMessageCreate(new RefreshSubscriber(-1), 1);
                        break;
                    case "NEW":
                        break;
                    case "UPDATE":
                        task.setMessageCreate(StoreSubscriber.getDefault().getSubscriberImpl(), 2);
                        break;
                    case "EDIT":
                        task.setMessageCreate(new RefreshSubscriber(-1), 2);
                        break;
                    default:
                        // An unknown type escapes runTask, which catches only the checked protocol
                        // exceptions, and ends the session in run.
                        throw new IllegalArgumentException("SUB : " + type);
                }
                break;
            case "IDENT":
                switch (type) {
                    case "NEW":
                        task.setMessageCreate(StoreSubscriber.getDefault().getIdentifierImpl(), 1);
                        break;
                    case "DELETE":
                        task.setMessageCreate(StoreSubscriber.getDefault().getIdentifierImpl(), 2);
                        break;
                    case "UPDATE":
                        task.setMessageCreate(StoreSubscriber.getDefault().getIdentifierImpl(), 3);
                        break;
                    default:
                        throw new IllegalArgumentException("SUB : " + type);
                }
                break;
            case "ZONE":
                task.setMessageCreate(StoreSubscriber.getDefault().getPartitionImpl(), 3);
                break;
            case "TEST":
                task.setMessageCreate(StoreSubscriber.getDefault().getTestImpl(), 3);
                break;
            case "CARD":
                task.setMessageCreate(FrameMain.getInstance(), 2);
                break;
            case "EVENT":
                task.setMessageCreate(EventsStorage.getInstance(), 3);
                break;
            case "EVENT_DELAY":                
                if (type.equals("NEW")) {
                    task.setMessageCreate(EventsStorage.getInstance(), 4);
                } else if (type.equals("DELETE")) {
                    task.setMessageCreate(EventsStorage.getInstance(), 5);
                }
                break;
            case "NOTE":
                task.setMessageCreate(m_Doc, 8);
                break;
            case "RING":
                task.setMessageCreate(m_Doc, 9);
                break;
            case "STAM":
                task.setMessageCreate(m_Doc, 10);
                break;
            // An unknown kind ends the session the same way.
            default:
                throw new IllegalArgumentException("SUB : " + type);
        }

        recPacked(task);
        recStringData();
        
        KlientThread.this.addTask(taskRealTime);
    }

    /**
     * Sends SEND and the arguments as a counted, confirmed list, then reads one reply without
     * checking it.
     */
    public void realTimeSend(myTask task) throws IOException, KlientServerException, SQLiteException {
        Object args[] = task.getArgv();

        sendData("REAL_TIME", true);
        sendData("SEND", true);
        sendData(args, true);
        recStringData();
    }

    /**
     * Only args[0] is sent; the raw reply is acknowledged and parsed as bytes.
     */
    public void realTimeVAV(myTask task) throws IOException, KlientServerException, SQLiteException {
        sendData("REAL_TIME_VAV", true);
        Object args[] = task.getArgv();
        String command = (String) args[0];
        sendData(command, false);
        byte[] data = read_0();
        task.parsePacked_0(data);
    }

    /**
     * Sends SUB and args[0], reads one reply, then branches on args[0]. For INSERT, a #OK reply
     * lets it send args[1] as packets, read the resulting rows and require a closing #OK; any
     * other first reply is parsed directly as the result. INSERT_ALL sends args[1] as packets and
     * requires #OK. COORDINATES and every other value send args[1] confirmed and args[2] as
     * packets, then #OK, without reading a reply.
     */
    public void sub(myTask task) throws IOException, KlientServerException, SQLiteException {
        Object args[] = task.getArgv();

        sendData("SUB", true);
        sendData(args[0], false);
        String rec = recStringData();
        if (args[0].equals("INSERT")) {
            if (rec.equals("#OK")) {
                sendPacked(new StringBuffer((String) args[1]));
                sendData("#OK", false);
                recPacked(task);
                String ok = recStringData();
                if (!ok.equals("#OK")) {
                    throw new SQLiteException(ok);
                }
            } else {
                task.parsePacked(new StringBuffer(rec));
            }
        } else if (args[0].equals("COORDINATES")) {
            sendData(args[1], true);
            sendPacked(new StringBuffer((String) args[2]));
            sendData("#OK", false);
        } else if (args[0].equals("INSERT_ALL")) {
            sendPacked(new StringBuffer((String) args[1]));
            sendData("#OK", false);
            String confirm = recStringData();
            if (!confirm.equals("#OK")) {
                throw new SQLiteException(confirm);
            }
        } else {
            sendData(args[1], true);
            sendPacked(new StringBuffer((String) args[2]));
            sendData("#OK", false);
        }
    }

    /**
     * Sends the arguments, then #OK. When the reply is not #OK and the task has a handler method,
     * a one-row result whose only column is the text 1 is passed to create_0; otherwise nothing is
     * delivered.
     */
    public void ident(myTask task) throws IOException, KlientServerException, SQLiteException {
        Object args[] = task.getArgv();
        sendData("IDENT", true);
        sendData(args, true);
        sendData("#OK", false);
        String confirm = recStringData();
        if (!confirm.equals("#OK") && task.getMethodMessageCreate() != -1) {
            DbRowResult result = new DbRowResult();
            result.add(0, new ByteArray(String.format("%d", 1).getBytes()));
            task.create_0(result);
        }
    }

    /**
     * Sends the arguments and a confirmed #OK; no reply is read.
     */
    public void zone(myTask task) throws IOException, KlientServerException {
        Object args[] = task.getArgv();

        sendData("ZONE", true);
        sendData(args, true);
        sendData("#OK", true);
    }

    /**
     * Asks the server about the edit and delivers the answer as a one-column row: false when the
     * reply is EDIT_SUB or EDIT_EMPLOYE, and true for any other reply.
     */
    public void editSub(myTask task) throws IOException, KlientServerException, StamInfoException, SQLiteException {
        Object args[] = task.getArgv();

        sendData("EDIT", true);
        sendData(args, true);
        sendData("#OK", false);
        String res = recStringData();
        DbRowResult db = new DbRowResult();
        switch (res) {
            case "EDIT_SUB":
                db.add(0, new ByteArray("false".getBytes()));
                break;
            case "EDIT_EMPLOYE":
                db.add(0, new ByteArray("false".getBytes()));
                break;
            default:
                db.add(0, new ByteArray("true".getBytes()));
                break;
        }
        task.create_0(db);
    }

    /**
     * Receives rows as strings until #PUSTO, acknowledging each one including the terminator, and
     * parses each row before the terminator into the task; a trailing string is read last.
     */
    private void table(myTask task) throws IOException, KlientServerException, SQLiteException {
        Object args[] = task.getArgv();

        sendData("TABLE", true);
        sendData(args[0], false);

        while (true) {
            StringBuffer text = new StringBuffer(recStringData());
            sendData("#OK", false);
            if (text.toString().equals("#PUSTO")) {
                break;
            }

            task.parsePacked(text);
        }

        recStringData();
    }

    /**
     * Announces readiness, then queues taskRealTime, so change polling follows within the same
     * drain.
     */
    private void ready(myTask task) throws IOException, KlientServerException {
        sendData("READY", true);
        sendData("#OK", false);
        recStringData();

        KlientThread.this.addTask(taskRealTime);
    }

    /**
     * The received rows go to whatever handler the task carries; the NOTE task from initTask
     * carries the document with method 8.
     */
    private void note(myTask task) throws IOException, KlientServerException, SQLiteException {
        sendData("NOTE", true);
        recPacked(task);
        recStringData();
    }
    
    
    /**
     * Sends the arguments as a counted, confirmed list and reads one reply without checking it.
     */
    private void actionEvent(myTask task) throws IOException, KlientServerException {
        Object args[] = task.getArgv();
        sendData("ACTION_EVENT", true);
        sendData(args, true);        
        recStringData();     
    }

    private void serve(myTask task) throws IOException, KlientServerException {
        Object args[] = task.getArgv();
        sendData("OBSL", true);
        sendData(args, true);
        recStringData();
    }

    private void cancel(myTask task) throws IOException, KlientServerException {
        Object args[] = task.getArgv();
        sendData("DEL", true);
        sendData(args[0], true);
    }

    /**
     * Only args[0] is sent; the single reply string is parsed into the task.
     */
    public void event(myTask task) throws IOException, KlientServerException, SQLiteException {
        Object args[] = task.getArgv();

        sendData("INSERTEVENT", true);
        sendData(args[0], false);
        task.parsePacked(new StringBuffer(recStringData()));
    }

    /**
     * Sends STAM with all arguments as a counted list, then reads whatever the sub-command in
     * args[0] calls for. TEST, REST and STAMBOX stream progress lines until a terminator. Each
     * line is acknowledged and handed to a glass pane over the config frame through a throwaway
     * INTERNAL task. This thread stays in that loop until the terminator arrives.
     */
    public void config(myTask task) throws IOException, KlientServerException, SQLiteException, InterruptedException {
        Object args[] = task.getArgv();
        String instr = (String) args[0];

        sendData("STAM", true);
        sendData(args, true);
        if (instr.equals("TEST")) {
            FrameConfig frame = Factory.getFrameConfig();
            PanelProgressSearchCard glassPane = new PanelProgressSearchCard(frame);
            StringBuffer text;
            while (true) {
                text = new StringBuffer(recStringData());
                logger.log(Level.INFO, "TEST : {0}", text.toString());
                // #OK and #RESTART both end the stream; the terminator itself is not acknowledged.
                if (text.toString().equals("#OK") || text.toString().equals("#RESTART")) {
                    break;
                }
                sendData("#OK", false);
                // This task is never queued; only parsePacked is called on it, with the glass pane
                // bound as handler under method 1.
                myTask newTask = new myTask();
                newTask.setInstruction(myTask.INTERNAL);
                newTask.setMessageCreate(glassPane, 1);
                newTask.parsePacked(text);
            }
            glassPane.setHandleMouseEvents(false);
            glassPane.setVisible(false);
            // TEST also passes the terminator text to the original task as a one-element vector.
            Vector tablica = new Vector();
            tablica.add(text);
            task.create(tablica);
        } else if (instr.equals("REST")) {
            FrameConfig frame = Factory.getFrameConfig();
            PanelProgressSearchCard glassPane = new PanelProgressSearchCard(frame);
            StringBuffer text;
            while (true) {
                text = new StringBuffer(recStringData());
                logger.log(Level.INFO, "REST : {0}", text.toString());
                if (text.toString().equals("#OK") || text.toString().equals("#RESTART")) {
                    break;
                }
                sendData("#OK", false);
                myTask newTask = new myTask();
                newTask.setInstruction(myTask.INTERNAL);
                newTask.setMessageCreate(glassPane, 1);
                newTask.parsePacked(text);
            }
            glassPane.setHandleMouseEvents(false);
            glassPane.setVisible(false);
        } else if (args[0].equals("INFO")) {
            StringBuffer text = new StringBuffer(recStringData());
            task.parsePacked(text);
        } else if (args[0].equals("USER")) {
            StringBuffer text = new StringBuffer(recStringData());
            task.parsePacked(text);
        } else if (args[0].equals("PORT")) {
            StringBuffer text = new StringBuffer(recStringData());
            task.parsePacked(text);
        } else if (args[0].equals("CARD")) {
            // For the STATE variant that run queues, only the trailing reply is read.
            if (args[3].equals("STATEEX")) {
                StringBuffer text = new StringBuffer(recStringData());
                task.parsePacked(text);
            }
            recStringData();
        } else if (args[0].equals("COMM")) {
            recPacked(task);
            recStringData();
        } else if (args[0].equals("CLOSE")) {
            // CLOSE ends the session: the IOException reaches run, which tears down and shows this
            // message.
            String mess = Lang_2.getText("komunikat", "messStam_3");
            throw new IOException(mess);
        } else if (args[0].equals("SENDSMS")) {
            // The task must be a BralelixSmsProvider.SmsSendTask; an exact OK reply marks the SMS
            // as sent.
            String isSend = recStringData();
            ((BralelixSmsProvider.SmsSendTask) task).setSendSms(isSend.equals("OK"));
        } else if (args[0].equals("STAMBOX")) {
            // Like TEST, except that #ERROR is also accepted as a terminator.
            FrameConfig frame = Factory.getFrameConfig();
            TaskProgressPanel glassPane = new TaskProgressPanel(frame);
            StringBuffer text;
            while (true) {
                text = new StringBuffer(recStringData());
                logger.log(Level.INFO, "STAMBOX : {0}", text.toString());
                if (text.toString().equals("#OK") || text.toString().equals("#RESTART")) {
                    glassPane.setText("OK");                    
                    // This thread sleeps for five seconds with the result shown, so no queued task
                    // runs meanwhile.
                    sleep(5000);
                    glassPane.setHandleMouseEvents(false);
                    glassPane.setVisible(false);
                    break;
                }
                
                if (text.toString().equals("#ERROR")) {
                    glassPane.setText("Error");                    
                    sleep(5000);
                    glassPane.setHandleMouseEvents(false);
                    glassPane.setVisible(false);
                    break;
                }
                
                sendData("#OK", false);
                myTask newTask = new myTask();
                newTask.setInstruction(myTask.INTERNAL);
                newTask.setMessageCreate(glassPane, 1);
                newTask.parsePacked(text);
            }
        }        
    }

    /**
     * Reads the server time (SYSTEMTIME and #OK are both unconfirmed) and compares it with the
     * local clock. When they differ by more than 60000 ms either way, the local clock is set to
     * the server's and compared again. A remaining difference above 60000 throws IOException,
     * which ends the session. Example: a 90 s gap exceeds the limit and triggers the set, while a
     * 30 s gap is left alone.
     */
    public void systemTime(myTask task) throws IOException, KlientServerException {
        sendData("SYSTEMTIME", false);
        String time = recStringData();
        Calendar serverSystemTime = new Calendar(time);

        sendData("#OK", false);
        Calendar localSystemTime = new Calendar();

        long dif = serverSystemTime.differenceTo(localSystemTime);
        if (Math.abs(dif) > 60000) {
            String x = String.format("%d-%d-%d %d:%d:%d", serverSystemTime.get(java.util.Calendar.YEAR),
                    serverSystemTime.get(java.util.Calendar.MONTH) + 1,
                    serverSystemTime.get(java.util.Calendar.DAY_OF_MONTH),
                    serverSystemTime.get(java.util.Calendar.HOUR_OF_DAY),
                    serverSystemTime.get(java.util.Calendar.MINUTE),
                    serverSystemTime.get(java.util.Calendar.SECOND));
            logger.log(Level.INFO, "setSystemTime > {0} - {1}", new Object[]{x, time});
            Calendar.setTime(serverSystemTime.get(java.util.Calendar.YEAR),
                    serverSystemTime.get(java.util.Calendar.MONTH),
                    serverSystemTime.get(java.util.Calendar.DAY_OF_MONTH),
                    serverSystemTime.get(java.util.Calendar.HOUR_OF_DAY),
                    serverSystemTime.get(java.util.Calendar.MINUTE),
                    serverSystemTime.get(java.util.Calendar.SECOND));

            localSystemTime = new Calendar();
            dif = serverSystemTime.differenceTo(localSystemTime);
            if (dif > 60000) {
                throw new IOException("Can't sync time.\nSet time to: " + localSystemTime + " ><  " + serverSystemTime + "\nDif: " + dif);
            }
        }
    }

    /**
     * Fetches licence data with LICENSE GET, read as packed rows plus a trailing string.
     */
    private void license(myTask task) throws IOException, KlientServerException, SQLiteException {
        sendData("LICENSE", true);
        sendData("GET", false);
        recPacked(task);
        recStringData();
    }

    /**
     * Runs locally with no network traffic: it calls messageInternal on the bound handler with the
     * task's method number and arguments. A false result shows an error dialog from a new thread,
     * so this thread does not wait on the dialog. A task without a handler, or with method -1,
     * does nothing.
     */
    private void internalTask(myTask task) {
        if (task.getObjectMessageCreate() != null && task.getMethodMessageCreate() != -1) {
            boolean res = task.getObjectMessageCreate().messageInternal(task.getMethodMessageCreate(), task.getArgv());
            if (!res) {
                new Thread() {
                    public void run() {
                        JMessage.ShowMessage(null, "Błąd", String.format("Brak metody INTERNAL: %d", task.getMethodMessageCreate()), 10);
                    }
                }
                        .start();
            }
        }
    }

    /**
     * Sends LOGOFF and expects the same word back; any other reply, or a transport error, shows a
     * logout message and closes the application through the document.
     */
    private void logout() {
        String odp = new String();
        boolean correct = false;
        try {
            sendData("LOGOFF", false);
            odp = recStringData();
            if (odp.equals("LOGOFF")) {
                correct = true;
            }
        } catch (IOException | KlientServerException ex) {
            Logger.getLogger(KlientThread.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }
        if (!correct) {
            JMessage.ShowMessage(FrameMain.getInstance(), Lang_2.getText("komunikat", "headerLogout"), Lang_2.getText("komunikat", "messLogout_1"), 12);
            m_Doc.closeApp();
        }
    }

    /**
     * Reads a counted list of blobs. The first reply is either an error starting with
     * ##SQLITE3_ERROR, thrown as SQLiteException, or the blob count. After #OK, each blob is
     * announced by its byte size and acknowledged, then arrives as packets with an 8-character
     * index header. A packet with the expected index is acknowledged and copied; otherwise #ER
     * asks for it again. Each finished blob goes to the task as raw bytes for REAL_TIME_VAV and as
     * UTF-8 text for every other instruction.
     */
    private void recPacked(myTask task) throws IOException, KlientServerException, SQLiteException {
        String strRec = recStringData();
        if (strRec.startsWith("##SQLITE3_ERROR")) {
            throw new SQLiteException(strRec);
        }
        // A count of 0 skips the loop, so only the #OK below is sent.
        int suma = Integer.parseInt(strRec);
        rowProgressBar.setMaximum(suma - 1);
        rowProgressBar.setValue(0);

        sendData("#OK", false);
        try {
            for (int i = 0; i < suma; i++) {
                rowProgressBar.setValue(i);
                strRec = recStringData();
                int sizeBlob = Integer.parseInt(strRec);
                sendData("#OK", false);

                tcpProgressBar.setMaximum(sizeBlob - 1);
                tcpProgressBar.setValue(0);

                byte[] recByteBlob = new byte[sizeBlob];
                int left = sizeBlob;
                int index = 0;
                while (left > 0) {
                    tcpProgressBar.setValue(sizeBlob - left);
                    byte[] recData = m_TCP.recData();
                    // Payload length is the packet length minus the 8-byte header, e.g. a
                    // 1508-byte packet carries 1500 bytes.
                    int len = recData.length - 8;

                    if (isCorrectData(recData, index)) {
                        sendData("#OK", false);
                        // sizeBlob - left is the write offset, e.g. 3000 after two 1500-byte
                        // packets of a 3200-byte blob.
                        System.arraycopy(recData, 8, recByteBlob, sizeBlob - left, len);
                        left -= len;
                        index++;
                    } else {
                        // index is not advanced, so the resent packet is checked against the same
                        // number.
                        sendData("#ER", false);
                    }
                }
                tcpProgressBar.setValue(0);

                switch (task.getInstruction()) {
                    case myTask.REAL_TIME_VAV:
                        task.parsePacked(recByteBlob);
                        break;
                    default:
                        StringBuffer packedData = new StringBuffer(new String(recByteBlob, "UTF-8"));
                        task.parsePacked(packedData);
                        break;
                }
            }
        } finally {
            resetProgressBar(rowProgressBar);
        }
    }

    /**
     * Sends the packet count, then the text in LENGTH_PACKED-character slices, each prefixed with
     * the hex index from CRT and confirmed; e.g. 3100 characters go as 3, then slices of 1500,
     * 1500 and 100 headed 00000000, 00000001 and 00000002. The buffer is consumed and is empty
     * afterwards. Slicing counts characters, so a packet can exceed 1508 bytes once encoded as
     * UTF-8.
     */
    private void sendPacked(StringBuffer buffer) throws IOException, KlientServerException {
        int size = getSizeBlob(buffer.length());
        sendData(Integer.toString(size), true);
        tcpProgressBar.setMaximum(size);
        tcpProgressBar.setValue(0);

        int packed = 0;
        while (buffer.length() > 0) {
            tcpProgressBar.setValue(packed);
            logger.log(Level.INFO, "left {0}", buffer.length());
            StringBuffer data;
            if (buffer.length() >= LENGTH_PACKED) {
                data = new StringBuffer(buffer.substring(0, LENGTH_PACKED));
                buffer.delete(0, LENGTH_PACKED);
            } else {
                data = new StringBuffer(buffer.substring(0, buffer.length()));
                buffer.delete(0, buffer.length());
            }

            data = new StringBuffer(CRT(packed)).append(data);
            sendData(data.toString(), true);

            packed++;
        }

        tcpProgressBar.setValue(0);
    }

    /**
     * Sends the element count (confirmed), then each element with the given flag; e.g. {"A","B"}
     * goes as 2, A, B. Returns the last element's result, or -1 for an empty array. Every element
     * must be a String.
     */
    public int sendData(Object[] args, boolean isConfirm) throws IOException, KlientServerException {
        int len = args.length;
        int ret = -1;
        sendData(Integer.toString(len), true);
        for (int i = 0; i < len; i++) {
            ret = sendData(args[i], isConfirm);
        }

        return ret;
    }

    /**
     * Casts to String, so any other type throws ClassCastException.
     */
    private int sendData(Object data, boolean isConfirm) throws IOException, KlientServerException {
        String strData = (String) data;
        return sendData(strData, isConfirm);
    }

    /**
     * Sends the bytes, then waits for a reply when confirmation is asked. #OK, or an exact echo of
     * data shorter than 100 bytes, accepts the send. #ER resends the same bytes and waits again.
     * IDLE, or anything else, throws KlientServerException. Without confirmation it returns right
     * after sending.
     */
    public int sendData(byte data[], boolean isConfirm) throws IOException, KlientServerException {
        int ret = 1;
        m_TCP.sendData(data);
        while (isConfirm) {
            String confirm = new String(m_TCP.recData(), "UTF-8");
            if (confirm.equals("#OK")) {
                ret = 1;
                break;
            } else if ((data.length < 100) && confirm.equals(new String(data, "UTF-8"))) {
                ret = 1;
                break;
            } else if (confirm.equals("#ER")) {
                m_TCP.sendData(data);
            } else if (confirm.equals("IDLE")) {
                throw new KlientServerException("IDLE");
            } else {
                throw new KlientServerException("Nieznane potwierdzenie");
            }
        }

        return ret;
    }

    /**
     * Text is always sent as UTF-8 bytes.
     */
    public int sendData(String strData, boolean isConfirm) throws IOException, KlientServerException {
        byte data[] = strData.getBytes("UTF-8");

        return sendData(data, isConfirm);
    }

    /**
     * Reads one raw message and acknowledges it with an unconfirmed #OK.
     */
    private byte[] read_0() throws IOException, KlientServerException {
        byte data[] = m_TCP.recData();
        sendData("#OK", false);
        return data;
    }

    /**
     * Decodes a binary result. The first message holds three big-endian ints: status, row count
     * and column count. A non-zero status is followed by a length-prefixed error text, thrown as
     * SQLiteException. Otherwise each row is one further message of columnCount length-prefixed
     * fields, delivered through create_0, and a single #OK follows the last row. A column count of
     * 0 is rejected before the status is checked.
     */
    private void read_1(myTask task) throws IOException, KlientServerException, SQLiteException {
        try {
            byte data[] = m_TCP.recData();
            ByteArrayInputStream is = new ByteArrayInputStream(data);
            DataInputStream in = new DataInputStream(is);

            int result = in.readInt();
            int rowCount = in.readInt();
            int columnCount = in.readInt();

            if (columnCount == 0) {
                throw new SQLiteException("Number of columns equal to 0");
            }
            in.close();

            rowProgressBar.setMaximum(rowCount);
            rowProgressBar.setValue(0);

            if (result != 0) {// error
                int len = in.readInt();
                byte message[] = new byte[len];
                in.read(message);
                throw new SQLiteException(new String(message));
            } else {
                for (int r = 0; r < rowCount; r++) {
                    data = m_TCP.recData();
                    is = new ByteArrayInputStream(data);
                    in = new DataInputStream(is);
                    DbRowResult row = new DbRowResult();
                    for (int c = 0; c < columnCount; c++) {
                        int len = in.readInt();
                        byte colBs[] = new byte[len];
                        in.read(colBs);
                        row.add(c, new ByteArray(colBs));
                    }
                    in.close();

                    rowProgressBar.setValue(r);

                    task.create_0(row);
                }

                sendData("#OK", false);
            }
        } finally {
            resetProgressBar(rowProgressBar);
        }
    }

    /**
     * Reads one message from the wrapper and decodes it as UTF-8.
     */
    public String recStringData() throws IOException, KlientServerException {
        return new String(m_TCP.recData(), "UTF-8");
    }

    public myTask getTaskReady() {
        return taskReady;
    }

    public void setTaskReady(myTask taskReady) {
        this.taskReady = taskReady;
    }

    public myTask getTaskNote() {
        return taskNote;
    }

    public void setTaskNote(myTask taskNote) {
        this.taskNote = taskNote;
    }

    public myTask getTaskTest() {
        return taskTest;
    }

    public void setTaskTest(myTask taskTest) {
        this.taskTest = taskTest;
    }

    public myTask getTaskIdent() {
        return taskIdent;
    }

    public void setTaskIdent(myTask taskIdent) {
        this.taskIdent = taskIdent;
    }

    public myTask getTaskSystemTime() {
        return taskSystemTime;
    }

    public void setTaskSystemTime(myTask taskSystemTime) {
        this.taskSystemTime = taskSystemTime;
    }

    public myTask getTaskSub() {
        return taskSub;
    }

    public void setTaskSub(myTask taskSub) {
        this.taskSub = taskSub;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Setting true stops run's loop after the current task, and stops tryRunTask before it takes
     * the next task.
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setTaskRealTime(myTask taskRealTime) {
        this.taskRealTime = taskRealTime;
    }

    /**
     * Queued onto the Swing event thread; it resets rowProgressBar to maximum 0 and value -1.
     */
    private void resetProgressBar(JProgressBar bar) {
        SwingUtilities.invokeLater(() -> {
            rowProgressBar.setMaximum(0);
            rowProgressBar.setValue(-1);
        });
    }
}
