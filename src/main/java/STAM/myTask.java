/*
 * Describes one unit of work: an instruction code, arguments, and two listener/method-id pairs,
 * one receiving decoded rows and one told when the work ends. execute hands the task and a
 * container to Factory.getDocument().addTask. Incoming data is decoded by one of three parsePacked
 * forms (length-prefixed bytes, delimited text, or a result header plus rows), each passing every
 * row to a create method for the create listener. setDone and waitForDone form a handshake on
 * doneMutex so another thread can block until the work ends.
 */
package STAM;

import Java.DataInputStream;

import SyriNia.JMessage;

import FenteVex.SQLiteException;

import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class myTask {

    /**
     * Lock and monitor for done: setDone writes and notifies under it, and waitForDone waits on
     * it.
     */
    private final Object doneMutex = new Object();
    private boolean done = false;
    private boolean error;
    private String errorMessage;
    private int instruction = -1;
    private Object[] argv = null;
    private ListenerDefaultStam objectMessageCreate = null;
    private ListenerDefaultStam objectMessageRefresh = null;
    private Container waitContainer;
    /**
     * -1 means no method: create, create_ and create_0 skip dispatch while it is -1 or the create
     * listener is null; methodMessageRefresh does the same for refresh.
     */
    private int methodMessageCreate = -1;
    private int methodMessageRefresh = -1;
    //********instrukcje****************************************
    public static final int  
        //instrukcje real tima
        RT_NEW =1,
        RT_DELETE =2, 
        RT_UPDATE =3;    
    public static final int 
        NONE = -1;
    /**
     * These codes reuse values of the real-time group (SELECT and RT_NEW are both 1, UPDATE and
     * RT_UPDATE both 3), so a number only has meaning in the context that reads it.
     */
    public static final int
        //instrukcje SQL
        SELECT =1,
        SELECT_0 = 1001,
        SELECT_1 = 1002,
        SELECT_2 = 1003, 
        INSERT = 2, 
        UPDATE = 3,
        DELETE = 4,
        INSERT_FILE = 6;  
    public static final int REAL_TIME = 8, 
        REAL_TIME_SEND = 80;
    public static final int SUB = 9,
        IDENT = 10,
        ZONE = 11,
        EDIT_SUB = 12,
        TABLE = 13,
        READY = 17,
        NOTE = 18,
        ACTION_EVENT = 190;
    public static final int EVENT = 21,
        CONFIG = 22,
        SYSTEMTIME = 23;
    public static final int
        //instrukcje networka
        LOG = 40,
        LOGOUT = 41,
        RELOG=42;
    public static final int
        //inne instrukcje
        REAL_TIME_VAV = 50;
    public static final int
        LICENSE = 55;
    public static final int
        INTERNAL = 100;

    /**
     * @return the error
     */
    public boolean isError() {
        return error;
    }

    /**
     * @param error the error to set
     */
    public void setError(boolean error) {
        this.error = error;
    }

    /**
     * @return the done
     */
    public boolean isDone() {
        return done;
    }

    /**
     * @param done the done to set
     */
    public void setDone(boolean done) {
        // notify wakes at most one waiter; because waitForDone also re-checks done after each
        // timed wait, a waiter that misses the notify still returns within about a second.
        synchronized (doneMutex) {
            this.done = done;
            doneMutex.notify();
        }
    }

    /**
     * @return the errorMessage
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @param errorMessage the errorMessage to set
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
    
   /**
    * Instrukcja czekania na zakończenie zadania
    */
    public void waitForDone() {
        
        // Otherwise it waits in one-second slices and re-tests done after each, which also covers
        // spurious wakeups. An interrupt becomes an Error instead of an InterruptedException.
        synchronized (doneMutex) {
            if (done) {
                return;
            } else {
                do {
                    try {
                        doneMutex.wait(1000);
                    } catch (InterruptedException ex) {
                        throw new Error("Interrupted");
                    }
                } while (!done);
            }
        }
    }

    /**
     * @return the instruction
     */
    public int getInstruction() {
        return instruction;
    }

    /**
     * @param instruction the instruction to set
     */
    public void setInstruction(int instruction) {
        this.instruction = instruction;
    }

    /**
     * @return the argv
     */
    public Object[] getArgv() {
        return argv;
    }

    /**
     * @param argv the argv to set
     */
    public void setArgv(Object ...argv) {
        // argv is read back only by create_0, which logs each argument when the create listener
        // throws.
        this.argv = argv;
    }
    
    public void setMessageCreate(ListenerDefaultStam objectCreate,int method){
        setObjectMessageCreate(objectCreate);
        setMethodMessageCreate(method);
    }
    
    public void setMessageRefresh(ListenerDefaultStam objectRefresh,int method){
        setObjectMessageRefresh(objectRefresh);
        setMethodMessageRefresh(method);
    }
    //******************************************************
    /**
     * Metoda rejestrująca otrzymane dane (paczki), które są ciągiem bajtów;
     * dekoduje je i wysyła do msgCreate
     * @param recByte
     * @throws SQLiteException
     */
    public void parsePacked(byte[] recByte) throws SQLiteException{
        InputStream is;
        DataInputStream dis;
        is = new ByteArrayInputStream(recByte);
        dis = new DataInputStream(is);
        try {
            // Layout: one int column count, then rows until no bytes remain, each made of that
            // many length-prefixed fields. With a count of 2, each pass reads two fields, say of 3
            // and 1 bytes, and hands a two-element Vector of byte arrays to create_. An
            // IOException, including a bad length from readLength, is logged and stops parsing;
            // rows already handed on stay handled.
            int iCol = dis.readInt();
            while(dis.available()>0){
                int size = dis.available();
                Vector data = new Vector();
                for(int i=0;i<iCol;i++){
                    int len = readLength(dis);
                    byte[] d = new byte[len];
                    dis.read(d, 0, len);
                    data.add(d);
                }
                // REAL_TIME_VAV and every other instruction both go to create_.
                switch(getInstruction()){
                    case REAL_TIME_VAV:create_(data);
                        break;
                    default:create_(data);
                }
            }
        } catch (IOException ex) {
            Logger.getLogger(myTask.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }
    }


    public void parsePacked(StringBuffer packedData) throws SQLiteException{

        int size = packedData.length();
        int start=0,stop=0,iRow=0,iCol=0;
        Vector record = new Vector();
        StringBuffer charBuf = new StringBuffer();
        size = packedData.length();
        // A buffer equal to "#PUSTO" means no records, so create is never called.
        if(packedData.substring(0).equals("#PUSTO"))
            return;
        // Parsing starts at index 2, skipping the first two characters. "||" ends a field, "##"
        // ends a record and "$$" ends the data; a single |, # or $ is kept as text. Every field
        // needs its "||", since "##" and "$$" drop the pending charBuf. Example: after the two
        // skipped characters, a||b||##c||$$ calls create with [a, b] and then with [c].
        for (int i = 2; i < size; i++) {
            char z = packedData.charAt(i);
            
                if(z=='|'){
                    char z_2 = packedData.charAt(i+1);
                    if(z_2==z){//"||"
                        i++;
                        record.add(charBuf);
                        charBuf = new StringBuffer();
                    }else
                        charBuf.append(z);
                    
                }else if(z=='#'){
                    char z_2 = packedData.charAt(i+1);
                    if(z_2==z){//"##"
                        i++;
                        // create converts every element into its own String array first, so
                        // clearing record afterwards does not alter what the listener received.
                        create(record);
                        charBuf = new StringBuffer();
                        record.clear();
                    }else
                        charBuf.append(z);

                }else if(z=='$'){
                    char z_2 = packedData.charAt(i+1);
                    if(z_2==z){//"$$"
                        // Returns right after the last record, ignoring anything after "$$";
                        // without "$$", records after the last "##" are never delivered.
                        create(record);
                        return;
                    }else
                        charBuf.append(z);

                }else{

                    charBuf.append(z);

                }
        }
    }
    
    public void parsePacked_0(byte[] data) throws IOException, SQLiteException {
        ByteArrayInputStream is;
        DataInputStream in;
        is = new ByteArrayInputStream(data);
        in = new DataInputStream(is);

        // Header of three ints: result code, row count and column count. Result 0 means rows
        // follow; any other value means a length-prefixed error message follows.
        int result = in.readInt();
        int rowCount = in.readInt();
        int columnCount = in.readInt();

        // On success, a zero row count returns quietly, before the column count is checked.
        if (result == 0 && rowCount == 0) {
            return;
        }
        if (result == 0 && columnCount == 0) {
            throw new SQLiteException("Number of columns equal to 0");
        }

        if (result == 0) {
            // Rows are read until the stream is empty; rowCount serves only the empty-result check
            // above. Each field is wrapped in a ByteArray at its column index.
            while (in.available() > 0) {
                DbRowResult row = new DbRowResult();
                for (int i = 0; i < columnCount; i++) {
                    int len = readLength(in);
                    byte[] colBs = new byte[len];
                    in.read(colBs);
                    row.add(i, new ByteArray(colBs));
                }
                create_0(row);
            }
        } else {
            int len = readLength(in);
            byte[] message = new byte[len];
            in.read(message);
            // new String(message) decodes with the platform default charset.
            throw new SQLiteException(new String(message));
        }
    }

    /**
     * Rejects a negative length or one larger than the bytes still available, so the following
     * byte array never exceeds the input: with 10 bytes left, a length of 12 throws IOException.
     */
    private static int readLength(DataInputStream in) throws IOException {
        int len = in.readInt();
        if (len < 0 || len > in.available()) {
            throw new IOException("Invalid field length: " + len);
        }
        return len;
    }

    public void create_0(DbRowResult row) throws SQLiteException {
        // Only a ListenerStam receives the row; any other listener is skipped without a message. A
        // false result is reported from a new thread with a dialog and a log entry.
        if (objectMessageCreate == null || methodMessageCreate == -1) {
            return;
        }
        try {
            if (objectMessageCreate instanceof ListenerStam) {
                boolean res = ((ListenerStam) objectMessageCreate).message(methodMessageCreate, row);
                if (res == false) {
                    new Thread() {
                        @Override
                        public void run() {
                            JMessage.ShowMessage(null, "B\u0142\u0105d", String.format("Brak metody create V: %d", methodMessageCreate),
                                    10);
                            String mess = String.format(
                                    "Brak metody create V: %d",
                                    methodMessageCreate);
                            JMessage.logMessage("B\u0142\u0105d", mess, 12, null);
                        }
                    }.start();
                }
            }
        } catch (Exception ex) {
            // Listener exceptions are logged with the listener class, method id and every argv
            // entry, and are not rethrown, so parsing continues with the next row.
            Logger.getLogger(myTask.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
            String mess = String.format(
                    "%s(%d):\n%s\n%s\n",
                    objectMessageCreate.getClass().getName(), methodMessageCreate, ex.getClass().getName(), ex.getMessage());
            JMessage.logMessage("B\u0142\u0105d", mess, 12, ex);
            Logger.getLogger(myTask.class.getName()).log(Level.SEVERE, "arguments : ");
            if (argv != null) {
                for (Object argv1 : argv) {
                    Logger.getLogger(myTask.class.getName()).log(Level.SEVERE, String.valueOf(argv1));
                }
            }
        }
    }
    public void create(Vector v) throws SQLiteException {
        String[] table;
        // Index 0 stays null and element n lands at index n, the offset the String[] constructors
        // of Abonent and Action read from. Each element becomes a String, so the caller may clear
        // or reuse the Vector.
        table = new String[v.size()+1];
        for (int i = 0; i < v.size(); i++) {
                table[(i+1)] = v.get(i).toString();
        }
        if (objectMessageCreate != null && methodMessageCreate != -1) {

            boolean res = objectMessageCreate.messageCreate(methodMessageCreate, table);
            if (res == false) {

                new Thread() {
                    @Override
                    public void run() {
                        JMessage.ShowMessage(null, "B\u0142\u0105d", String.format(
                                "Brak metody create V: %d", methodMessageCreate),10);
                        String mess = String.format(
                                "Brak metody create V: %d",
                                methodMessageCreate);
                        JMessage.logMessage("B\u0142\u0105d", mess, 12, null);
                    }
                }.start();
            }
        }
    }
    public void create_(Vector byteVector) {
        if (objectMessageCreate != null && methodMessageCreate != -1) {

            // The Vector is passed as it is, and a false result is shown and logged on the calling
            // thread, unlike create and create_0.
            boolean res = objectMessageCreate.messageCreate(methodMessageCreate, byteVector);
            if (res == false) {
                JMessage.ShowMessage(null, "B\u0142\u0105d", String.format(
                        "Brak metody create V: %d", methodMessageCreate),10);
                String mess = String.format(
                        "Brak metody create V: %d",
                        methodMessageCreate);
                JMessage.logMessage("B\u0142\u0105d", mess, 12, null);
            }
        }
    }

    //********msgRefresh

    /**
     * Informuje obiekt odświeżania o zakończeniu zadania (z błędem lub bez).
     */
    public void refresh(boolean isError) {
        // isError goes straight to the listener; a false return is shown and logged on the calling
        // thread.
        if (objectMessageRefresh != null && methodMessageRefresh!=-1){
            
            boolean res = objectMessageRefresh.messageRefresh(methodMessageRefresh,isError);
            if(res==false){
                JMessage.ShowMessage(null, "B\u0142\u0105d", String.format(
                        "Brak metody refresh: %d", methodMessageRefresh),10);
                String mess = String.format(
                        "Brak metody refresh: %d",
                        methodMessageRefresh);
                JMessage.logMessage("B\u0142\u0105d", mess, 12, null);
            }
        }
    }
    
    /**
     * @return the waitContainer
     */
    public Container getWaitContainer() {
        return waitContainer;
    }

    /**
     * @param waitContainer the waitContainer to set
     */
    public void setWaitContainer(Container waitContainer) {
        this.waitContainer = waitContainer;
    }

    /**
     * @return the methodMessageCreate
     */
    public int getMethodMessageCreate() {
        return methodMessageCreate;
    }

    /**
     * @param methodMessageCreate the methodMessageCreate to set
     */
    public void setMethodMessageCreate(int methodMessageCreate) {
        this.methodMessageCreate = methodMessageCreate;
    }

    /**
     * @return the methodMessageRefresh
     */
    public int getMethodMessageRefresh() {
        return methodMessageRefresh;
    }

    /**
     * @param methodMessageRefresh the methodMessageRefresh to set
     */
    public void setMethodMessageRefresh(int methodMessageRefresh) {
        this.methodMessageRefresh = methodMessageRefresh;
    }

    /**
     * @return the objectMessageCreate
     */
    public ListenerDefaultStam getObjectMessageCreate() {
        return objectMessageCreate;
    }

    /**
     * @param objectMessageCreate the objectMessageCreate to set
     */
    public void setObjectMessageCreate(ListenerDefaultStam objectMessageCreate) {
        this.objectMessageCreate = objectMessageCreate;
    }

    /**
     * @return the objectMessageRefresh
     */
    public ListenerDefaultStam getObjectMessageRefresh() {
        return objectMessageRefresh;
    }

    /**
     * @param objectMessageRefresh the objectMessageRefresh to set
     */
    public void setObjectMessageRefresh(ListenerDefaultStam objectMessageRefresh) {
        this.objectMessageRefresh = objectMessageRefresh;
    }

    
    public void execute(Container c){
        // Passes this task and c to the document from Factory.getDocument(); nothing else is done
        // here.
        Factory.getDocument().addTask(this,c);
    }
    
}
