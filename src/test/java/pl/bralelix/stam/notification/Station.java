package pl.bralelix.stam.notification;

import DAO.StoreSubscriber;

import SOLVANO.FrameMain;

import STAM.Dokument;
import STAM.Factory;
import STAM.KlientThread;
import STAM.myServer;

import StamServer.Server;

import XML.Lang_2;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The station's server stand-in on a free port and the client logged in to it as admin, with the
 * user's folders in a temporary home; shared by the notification tests of one run.
 */
final class Station {

    private static Server server;

    private Station() {
    }

    static synchronized void login() throws Exception {
        // Logs in once per run; later calls reuse the server and the client thread.
        if (server != null) {
            return;
        }
        start();
        Dokument doc = new Dokument();
        Factory.setDocument(doc);
        doc.createOperator("admin", "admin");
        KlientThread thread = new KlientThread("127.0.0.1", server.getPort());
        Factory.setThreadClient(thread);
        thread.UstawDokument(doc);
        thread.initTask();
        thread.start();
    }

    /**
     * As the login window logs in, once the statements have seeded the stand-in: the operator's
     * session with the rights the server gives, the subscribers in the store and the main window.
     */
    static void session(String sql) throws Exception {
        // start() runs again here, so each session gets a fresh home, a fresh database and a new
        // server in the static field. The statements seed that database before the client
        // connects.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + start()); Statement st = c.createStatement()) {
            st.executeUpdate(sql);
        }
        new Lang_2("en", null);
        Factory.setDocument(new Dokument());
        myServer s = new myServer();
        s.setName("STAM");
        s.setIp("127.0.0.1");
        s.setPort(server.getPort());
        Factory.getDocument().createOperator("admin", "admin");
        Factory.getDocument().Connect(s);
        Gui.waitFor(() -> StoreSubscriber.getDefault().isInitialized() && FrameMain.getInstance().isVisible());
    }

    private static File start() throws IOException, SQLException {
        File home = Files.createTempDirectory("stam-home").toFile();
        // Puts the user's folders, which hold the local phone book and templates, under a new
        // temporary home.
        System.setProperty("user.home", home.getPath());
        File db = new File(home, "stam.db");
        // Port 0 lets the server take a free port; getPort gives the real one.
        server = Server.start(0, db);
        return db;
    }

    /**
     * As a new start of the program: the local phone book and templates are read again from their
     * files.
     */
    static void restart() throws ReflectiveOperationException {
        for (Class<?> c : new Class<?>[]{LocalNotificationTemplates.class, LocalPhoneNumbers.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            // With the singleton cleared, the next getInstance reads the files again.
            f.set(null, null);
        }
    }
}
