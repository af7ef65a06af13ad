package StamServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the station's server, which commands receiver cards and other devices and is not
 * part of this repository. It keeps the data in SQLite, runs the client's SQL, and answers every
 * command of the client's protocol; device commands get the answers the client waits for.
 * Starting: {@code Server [port [database file]]}, by default port 3000 and stam.db; it listens on
 * 127.0.0.1 only.
 */
public class Server implements Closeable {

    final Database db;
    /** RSA key of the session-key exchange: public exponent, modulus and private exponent. */
    final BigInteger rsaE, rsaN, rsaD;
    private final ServerSocket serverSocket;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    /** Subscribers (and -10, the operators' list) open for editing, and the session that holds each. */
    private final Map<Integer, Session> edits = new HashMap<>();

    private Server(int port, File dbFile) throws IOException, SQLException {
        db = new Database(dbFile);
        SecureRandom random = new SecureRandom();
        BigInteger p = BigInteger.probablePrime(256, random);
        BigInteger q = BigInteger.probablePrime(256, random);
        rsaE = BigInteger.valueOf(65537);
        rsaN = p.multiply(q);
        rsaD = rsaE.modInverse(p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE)));
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "StamServer");
        accept.setDaemon(true);
        accept.start();
    }

    /**
     * Starts the server on 127.0.0.1 at the port (0: a free one, see getPort) with the database
     * file, which is created with the tables and first rows of schema.sql when it is new or empty.
     */
    public static Server start(int port, File db) throws IOException, SQLException {
        return new Server(port, db);
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    private void accept() {
        try {
            while (true) {
                Socket socket = serverSocket.accept();
                Session s = new Session(this, socket);
                sessions.add(s);
                new Thread(s, "StamServer session " + socket.getPort()).start();
            }
        } catch (IOException ex) {
            // The server socket was closed.
        }
    }

    void ended(Session s) {
        sessions.remove(s);
        synchronized (edits) {
            edits.values().removeIf(holder -> holder == s);
        }
    }

    /** Takes the edit lock of a subscriber for the session; false while another session holds it. */
    boolean startEdit(int id, Session s) {
        synchronized (edits) {
            return edits.putIfAbsent(id, s) == null || edits.get(id) == s;
        }
    }

    void stopEdit(int id, Session s) {
        synchronized (edits) {
            edits.remove(id, s);
        }
    }

    /**
     * Queues a change for the REAL_TIME CHECK polls of every logged-in session but except (which
     * may be null): kind and type as the client switches on them, and the packed rows (none: no
     * report).
     */
    void report(String kind, String type, String packed, Session except) {
        if (packed == null) {
            return;
        }
        for (Session s : sessions) {
            if (s != except && s.operator != null) {
                s.changes.add(new String[]{kind, type, packed});
            }
        }
    }

    /**
     * Writes an event of the station (line 255, already served) as the operator's and reports it
     * to every session.
     */
    void event(int kind, String text, String operator) {
        String now = now();
        Database.Result r;
        synchronized (db) {
            r = db.query("INSERT INTO Zdarzenie (linia, kiedy, ident, abonent_id, kind, text, obsl, kiedyObsl, kto,"
                    + " kindIdent, Q, XYZ, SS, CCC, grupa, ccctype, descSS, descCCC, systemTime)"
                    + " VALUES (255, ?, 0, 0, ?, ?, 18, ?, ?, 10, '', '', '', '', '', 0, '', '', ?)",
                    now, kind, text, now, operator, now);
            if (r.error == null) {
                r = db.query("SELECT * FROM Zdarzenie WHERE id=last_insert_rowid()");
            }
        }
        if (r.error == null) {
            report("EVENT", "NEW", r.packed(), null);
        }
    }

    /**
     * ACTION_EVENT: changes the handling state (obsl) of events as the operator asked and reports
     * the changed ones to every session. Codes: 4 serves the event arg, 2 ends its active trouble,
     * 32 deletes it (obsl 18, as the client's blank event), 16 and 1 delete every alarm and every
     * trouble of its subscriber; 128, 256 and 512 serve every trouble, alarm and time-zone event up
     * to the day arg (all for "").
     */
    void actionEvent(int code, String arg, String operator) {
        String obsl = "18";
        String of = "id=?";
        Object[] params = {arg};
        switch (code) {
            case 4:
                obsl = "(obsl&240)|2";
                break;
            case 2:
                obsl = "(obsl&15)|16";
                break;
            case 1:
            case 16:
                of = "kind=" + (code == 1 ? 4 : 1) + " AND abonent_id=(SELECT abonent_id FROM Zdarzenie WHERE id=?)";
                break;
            case 128:
            case 256:
            case 512:
                obsl = "(obsl&240)|2";
                of = "kind=? AND (?='' OR date(kiedy)<=date(?))";
                params = new Object[]{code == 128 ? 4 : code == 256 ? 1 : 40, arg, arg};
                break;
            default:
                break;
        }
        String now = now();
        Database.Result r;
        synchronized (db) {
            String ids = db.query("SELECT group_concat(id) FROM Zdarzenie WHERE " + of + " AND obsl!=(" + obsl + ")",
                    params).text(0, 0);
            if (ids.isEmpty()) {
                return;
            }
            db.query("UPDATE Zdarzenie SET obsl=(" + obsl + "), kiedyObsl=?, kto=? WHERE id IN (" + ids + ")", now, operator);
            r = db.query("SELECT * FROM Zdarzenie WHERE id IN (" + ids + ")");
        }
        report("EVENT", "UPDATE", r.packed(), null);
    }

    /**
     * The station's task scheduler, for the tasks the client plans: a due end of service
     * (endServiceSubscriber, endServiceSubscriberSilent) takes its subscriber out of service,
     * is reported to every session and removed.
     */
    void runDueTasks() {
        String due = "SELECT value FROM taskScheduler WHERE name LIKE 'endServiceSubscriber%' AND launchDate<=?";
        String now = now();
        Database.Result r;
        synchronized (db) {
            db.query("UPDATE Abonent SET active=0 WHERE abonent_id IN (" + due + ")", now);
            r = db.query("SELECT * FROM Abonent WHERE abonent_id IN (" + due + ")", now);
            db.query("DELETE FROM taskScheduler WHERE name LIKE 'endServiceSubscriber%' AND launchDate<=?", now);
        }
        report("SUB", "UPDATE", r.packed(), null);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
        for (Session s : sessions) {
            s.closeSocket();
        }
        db.close();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 3000;
        File db = new File(args.length > 1 ? args[1] : "stam.db");
        Server server = start(port, db);
        System.out.println("STAM server stand-in on 127.0.0.1:" + server.getPort() + ", database " + db.getAbsolutePath());
        Thread.currentThread().join();
    }
}
