package StamServer;

import Util.Encrypt.RSA;
import Util.TCP;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for the station's server: one client connection, on its own thread. Frames go through
 * the client's own Util.TCP (length header, Rijndael); the conversation of each command is the one
 * STAM.KlientThread holds. The streams are set here, not through TCP.setSocket, whose assert
 * tests its parameter instead of its field and so fails whenever assertions are on.
 */
class Session extends TCP implements Runnable {

    private static final String OK = "#OK";
    /** The key of the frames up to the session key, as the client has it. */
    private static final String FIRST_KEY = "ENIGMA_KEY_PLACEHOLDER";
    /** Download chunk size, the client's LENGTH_PACKED. */
    private static final int CHUNK = 1500;
    /**
     * The login reply's bits: 1 the event generator, 2 Pro. The stand-in sets neither, whatever
     * the licence or the operator.
     */
    private static final String LOGIN_FLAGS = "0";
    /**
     * The licence record: status 0 (no feature bit, no clients counted), timer 0; server version
     * "1.5.14 stand-in", database version 1, SIA-IP limit 0.
     */
    private static final String LICENSE = "##1||0||-||-||0||0||0||1.5.14||stand-in||1||0||$$";
    /** Tables whose rows belong to an identifier (column ident): they go with it when it changes. */
    private static final String[] IDENT_TABLES = {"Def", "tableZone", "action", "tableTime", "tableTimeEx",
        "tableTest", "Tel", "Ethm", "userCodeCid", "VAV_index", "GuardXFile"};

    private final Server server;
    private final Database db;
    /** Changes waiting for this session's REAL_TIME CHECK: kind, type, packed rows. */
    final Queue<String[]> changes = new ConcurrentLinkedQueue<>();
    /** The logged-in operator's name; null until the login is accepted. */
    volatile String operator;

    Session(Server server, Socket socket) throws IOException {
        this.server = server;
        this.db = server.db;
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
        setHeader(true);
    }

    @Override
    public void run() {
        try {
            setEnigma(FIRST_KEY, 256);
            if (!rec().equals("PUBLIC_KEY")) {
                return;
            }
            send(server.rsaE.toString());
            rec();
            send(server.rsaN.toString());
            RSA rsa = new RSA(server.rsaE.toString(), server.rsaN.toString());
            rsa.setPrivateKey(server.rsaD.toString());
            String key = rsa.decode(recAckedText());
            setEnigma(key, 256);
            while (command(rec())) {
            }
        } catch (IOException ex) {
            // The client went away; the session ends.
        } catch (RuntimeException ex) {
            System.err.println("STAM server stand-in: session ended: " + ex);
        } finally {
            closeSocket();
            server.ended(this);
        }
    }

    /** One command; false when the session is to end. */
    private boolean command(String word) throws IOException {
        if (!word.equals("SYSTEMTIME") && !word.equals("LOGOFF")) {
            ack(word.getBytes(StandardCharsets.UTF_8));
        }
        switch (word) {
            case "LOG":
                return login();
            case "SELECT": {
                Database.Result r = db.run(rec(), null);
                download(r);
                send(OK);
                break;
            }
            case "SELECT_0":
                sendData(db.run(rec(), null).bin0());
                rec();
                break;
            case "SELECT_1":
                // The archive a log id names is not kept apart: the SQL runs on the one database.
                sendData(db.run(recArgs()[1], null).bin0());
                rec();
                break;
            case "SELECT_2": {
                Database.Result r = db.run(rec(), null);
                sendData(r.bin1Header());
                if (r.error == null) {
                    for (int i = 0; i < r.rows.size(); i++) {
                        sendData(r.bin1Row(i));
                    }
                    rec();
                }
                break;
            }
            case "INSERT":
                insert();
                break;
            case "INSERTFILE": {
                int size = Integer.parseInt(recAckedText());
                String sql = recAckedText();
                ByteArrayOutputStream file = new ByteArrayOutputStream();
                while (file.size() < size) {
                    byte[] chunk = recAcked();
                    file.write(chunk, 8, chunk.length - 8);
                }
                rec();
                sendResult(db.run(sql, file.toByteArray()));
                break;
            }
            case "DELETE":
                sendResult(db.run(rec(), null));
                break;
            case "SUB":
                sub(rec());
                break;
            case "IDENT": {
                String[] args = recArgs();
                rec();
                send(ident(args));
                break;
            }
            case "ZONE":
                recArgs();
                recAcked();
                break;
            case "EDIT":
                edit(recArgs());
                break;
            case "TABLE": {
                String what = rec();
                Database.Result r = db.run(what.matches("\\w+") ? "SELECT * FROM " + what + ";" : what, null);
                if (r.packed() != null) {
                    send(r.packed());
                    rec();
                }
                send("#PUSTO");
                rec();
                send(OK);
                break;
            }
            case "READY":
                rec();
                send(OK);
                break;
            case "NOTE":
                if (download(db.query("SELECT * FROM Notatka WHERE nadawca!=? ORDER BY wystawiona", operator))) {
                    send(OK);
                }
                break;
            case "INSERTEVENT": {
                Database.Result r = db.insert(rec(), "Zdarzenie", "");
                if (r.error != null) {
                    send(r.errorText());
                } else {
                    send(r.packed() == null ? "#PUSTO" : r.packed());
                    server.report("EVENT", "NEW", r.packed(), null);
                }
                break;
            }
            case "STAM":
                return stam(recArgs());
            case "SYSTEMTIME":
                send(Server.now());
                rec();
                break;
            case "REAL_TIME":
                realTime(rec());
                break;
            case "REAL_TIME_VAV":
                realTimeVav(rec());
                break;
            case "LICENSE":
                rec();
                download(Collections.singletonList(LICENSE.getBytes(StandardCharsets.UTF_8)));
                send(OK);
                break;
            case "ACTION_EVENT": {
                String[] a = recArgs();
                if (operator != null) {
                    server.actionEvent(Integer.parseInt(a[0]), a[1], operator);
                }
                send(OK);
                break;
            }
            case "LOGOFF":
                if (operator != null) {
                    server.event(21, "Operator logged out", operator);
                }
                send("LOGOFF");
                break;
            default:
                // Unknown: acknowledged, nothing more.
                break;
        }
        return true;
    }

    private boolean login() throws IOException {
        rec();
        send(LOGIN_FLAGS);
        String name = recAckedText();
        String password = rec();
        Database.Result r = db.query("SELECT name FROM User WHERE name=? AND password=? AND deleted=0", name, password);
        if (r.rows.isEmpty()) {
            send("#ERR1");
            return false;
        }
        operator = name;
        server.event(20, "Operator logged in", name);
        send(OK);
        return true;
    }

    /** INSERT/UPDATE (instructions 2, 3): SQL by upload, then the plain or the result form. */
    private void insert() throws IOException {
        String sql = upload();
        byte[] next = recData();
        if (!new String(next, StandardCharsets.UTF_8).equals("#RES")) {
            sendResult(db.run(sql, null));
            return;
        }
        ack(next);
        String table = recAckedText();
        Database.Result r = db.insert(sql, table, rec());
        if (download(r)) {
            send(OK);
            if (table.equalsIgnoreCase("Notatka")) {
                server.report("NOTE", "NEW", r.packed(), this);
            }
        }
    }

    private void sub(String sub) throws IOException {
        send(OK);
        if (sub.equals("INSERT")) {
            String sql = upload();
            rec();
            Database.Result r = db.insert(sql, "Abonent", "");
            if (download(r)) {
                send(OK);
                server.report("SUB", "NEW", r.packed(), null);
            }
        } else if (sub.equals("INSERT_ALL")) {
            String sql = upload();
            rec();
            sendResult(db.run(sql, null));
        } else {
            String id = recAckedText();
            String sql = upload();
            rec();
            Database.Result r = db.run(sql, null);
            if (r.error == null && sub.equals("UPDATE")) {
                r = db.query("SELECT * FROM Abonent WHERE abonent_id=?", id);
                if (r.packed() != null && r.text(0, 1).startsWith("-")) {
                    // A removed subscriber (negative number): the client drops it on REFRESH.
                    server.report("SUB", "REFRESH", "##" + id + "||$$", null);
                } else if (r.packed() != null) {
                    server.report("SUB", "UPDATE", r.packed(), null);
                }
            }
        }
    }

    /** IDENT: INSERT from count subscriber, UPDATE new type confirm old oldType, DELETE ident, CHECK. */
    private String ident(String[] a) {
        synchronized (db) {
            switch (a[0]) {
                case "INSERT": {
                    int from = Integer.parseInt(a[1]);
                    int to = from + Integer.parseInt(a[2]);
                    if (!db.query("SELECT ident FROM Stacje WHERE ident>=? AND ident<?", from, to).rows.isEmpty()) {
                        return "#ERR";
                    }
                    for (int i = from; i < to; i++) {
                        db.query("INSERT INTO Stacje (ident, abonent_id) VALUES (?, ?)", i, a[3]);
                    }
                    Database.Result r = db.query("SELECT * FROM Stacje WHERE ident>=? AND ident<? ORDER BY ident", from, to);
                    server.report("IDENT", "NEW", r.packed(), null);
                    return OK;
                }
                case "UPDATE": {
                    if (!a[1].equals(a[4]) && !db.query("SELECT ident FROM Stacje WHERE ident=?", a[1]).rows.isEmpty()) {
                        return "#ERR";
                    }
                    Database.Result r = db.query("UPDATE Stacje SET ident=?, typ=?, confirm=? WHERE ident=?", a[1], a[2], a[3], a[4]);
                    if (r.error != null) {
                        return r.errorText();
                    }
                    for (String t : IDENT_TABLES) {
                        db.query("UPDATE " + t + " SET ident=? WHERE ident=?", a[1], a[4]);
                    }
                    server.report("IDENT", "UPDATE", "##" + a[4] + "||" + a[1] + "||" + a[2] + "||" + a[3] + "||$$", null);
                    return OK;
                }
                case "DELETE": {
                    Database.Result r = db.query("DELETE FROM Stacje WHERE ident=?", a[1]);
                    if (r.error != null) {
                        return r.errorText();
                    }
                    for (String t : IDENT_TABLES) {
                        db.query("DELETE FROM " + t + " WHERE ident=?", a[1]);
                    }
                    server.report("IDENT", "DELETE", "##" + a[1] + "||$$", null);
                    return OK;
                }
                default:
                    return OK;
            }
        }
    }

    /** EDIT START|STOP id: the edit lock of a subscriber, or with -10 of the operators' list. */
    private void edit(String[] a) throws IOException {
        rec();
        int id = Integer.parseInt(a[1]);
        if (a[0].equals("START")) {
            if (!server.startEdit(id, this)) {
                send(id < 0 ? "EDIT_EMPLOYE" : "EDIT_SUB");
                return;
            }
        } else {
            server.stopEdit(id, this);
            if (id >= 0) {
                // The end of an edit: every session reads the subscriber again.
                server.report("SUB", "EDIT", "##" + id + "||1||0||$$", null);
            }
        }
        send(OK);
    }

    /** STAM (instruction 22): the station's own commands, by the first argument. */
    private boolean stam(String[] a) throws IOException {
        switch (a[0]) {
            case "TEST":
            case "REST":
            case "STAMBOX":
                // No card or box answers: the search ends at once.
                send(OK);
                break;
            case "INFO":
            case "USER":
                send("#PUSTO");
                break;
            case "PORT":
                send(a[1].equals("TEST") && !portFree(Integer.parseInt(a[2])) ? "##ERROR||$$" : "##OK||$$");
                break;
            case "CARD":
                if (a[3].equals("STATEEX")) {
                    send("#PUSTO");
                }
                send(OK);
                if (a[3].equals("ODB") || a[3].equals("BRK")) {
                    server.event(8, String.join(" ", a), operator);
                }
                break;
            case "COMM":
                download(new Database.Result());
                send(OK);
                break;
            case "SENDSMS":
                server.event(30, String.join(" ", a), operator);
                send("OK");
                break;
            case "CLOSE":
                return false;
            case "CLOSEDOWN":
            case "SETTIME":
            case "GENERATOR":
                server.event(8, String.join(" ", a), operator);
                break;
            default:
                // FORWARDER, SET_SMS_SENDER, SYNOPTIC: no answer.
                break;
        }
        return true;
    }

    private static boolean portFree(int port) {
        try (ServerSocket s = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    private void realTime(String what) throws IOException {
        if (what.equals("CHECK")) {
            server.runDueTasks();
            String[] change = changes.poll();
            if (change == null) {
                send("IDLE");
                return;
            }
            send(change[0]);
            rec();
            send(change[1]);
            rec();
            download(Collections.singletonList(change[2].getBytes(StandardCharsets.UTF_8)));
            send(OK);
        } else {
            ack(what.getBytes(StandardCharsets.UTF_8));
            String[] a = recArgs();
            send(OK);
            if (a.length == 3 && a[0].equals("EVENT_DELAY")) {
                // Passed on to the other sessions: 1 delays one event, 2 all of them.
                server.report("EVENT_DELAY", a[1].equals("1") ? "NEW" : "DELETE", a[2], this);
            }
        }
    }

    /** CHECK + connect id + camera mask: ONLINE and the count of the connection's stored frames. */
    private void realTimeVav(String cmd) throws IOException {
        Database.Result r = new Database.Result();
        r.columns = 2;
        if (cmd.startsWith("CHECK") && cmd.length() > 5) {
            Database.Result max = db.query("SELECT max(index_jpg) FROM VideoPicture WHERE connect=?",
                    cmd.substring(5, cmd.length() - 1));
            String last = max.error == null ? max.text(0, 0) : "";
            r.rows.add(last.isEmpty()
                    ? new byte[][]{"OFFLINE".getBytes(StandardCharsets.UTF_8), "0".getBytes(StandardCharsets.UTF_8)}
                    : new byte[][]{"ONLINE".getBytes(StandardCharsets.UTF_8),
                        Integer.toString(Integer.parseInt(last) + 1).getBytes(StandardCharsets.UTF_8)});
        }
        sendData(r.bin0());
        rec();
    }

    /**
     * DOWNLOAD of a result: one packed blob, none for no rows, or the error text alone, after which
     * the client reads nothing more of the command (but for SELECT); false for the error.
     */
    private boolean download(Database.Result r) throws IOException {
        if (r.error != null) {
            send(r.errorText());
            return false;
        }
        String packed = r.packed();
        download(packed == null ? Collections.emptyList()
                : Collections.singletonList(packed.getBytes(StandardCharsets.UTF_8)));
        return true;
    }

    private void download(List<byte[]> blobs) throws IOException {
        send(Integer.toString(blobs.size()));
        rec();
        for (byte[] blob : blobs) {
            send(Integer.toString(blob.length));
            rec();
            for (int j = 0, off = 0; off < blob.length; j++, off += CHUNK) {
                byte[] index = String.format("%08d", j).getBytes(StandardCharsets.UTF_8);
                byte[] chunk = Arrays.copyOf(index, 8 + Math.min(CHUNK, blob.length - off));
                System.arraycopy(blob, off, chunk, 8, chunk.length - 8);
                do {
                    sendData(chunk);
                } while (rec().equals("#ER"));
            }
        }
    }

    /** UPLOAD: a count of chunks, each an 8-character index and a piece of the text. */
    private String upload() throws IOException {
        int k = Integer.parseInt(recAckedText());
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        for (int i = 0; i < k; i++) {
            byte[] chunk = recAcked();
            text.write(chunk, 8, chunk.length - 8);
        }
        return text.toString(StandardCharsets.UTF_8);
    }

    /** ARGS: a count, then each argument; every frame acknowledged. */
    private String[] recArgs() throws IOException {
        List<String> args = new ArrayList<>();
        for (int n = Integer.parseInt(recAckedText()); n > 0; n--) {
            args.add(recAckedText());
        }
        return args.toArray(new String[0]);
    }

    private void sendResult(Database.Result r) throws IOException {
        send(r.error == null ? OK : r.errorText());
    }

    /**
     * Acknowledges a frame the client sent waiting for it: with the frame itself while it is
     * shorter than 100 bytes (the client takes such an echo), otherwise with #OK.
     */
    private void ack(byte[] frame) throws IOException {
        sendData(frame.length < 100 ? frame : OK.getBytes(StandardCharsets.UTF_8));
    }

    private byte[] recAcked() throws IOException {
        byte[] frame = recData();
        ack(frame);
        return frame;
    }

    private String recAckedText() throws IOException {
        return new String(recAcked(), StandardCharsets.UTF_8);
    }

    private String rec() throws IOException {
        return new String(recData(), StandardCharsets.UTF_8);
    }

    private void send(String text) throws IOException {
        sendData(text.getBytes(StandardCharsets.UTF_8));
    }
}
