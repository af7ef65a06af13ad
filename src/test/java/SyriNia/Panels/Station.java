/*
 * Sets up the server and client that the panel tests share. Before all tests of a class it points
 * user.home at a temporary folder, installs a new Dokument, and starts the server on a free port
 * with a SQLite file in that folder. It then seeds subscriber 1 with its station and zone
 * definition and loads English texts; after all tests it closes the server. Subclasses add rows
 * with sql, connect with login, and use onEdt, waitFor, find, all and window to drive and read
 * Swing components.
 */
package SyriNia.Panels;

import DAO.StoreSubscriber;

import STAM.Dokument;
import STAM.Factory;
import STAM.myServer;

import StamServer.Server;

import XML.Lang_2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.concurrent.Callable;


import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/**
 * The stand-in on a free port with subscriber 1 "Kowalski" (identifier 4660 of type 1, zone
 * input 10 "Door": SS 01, CCC 001); the client's settings go to a temporary home folder.
 */
abstract class Station {

    @TempDir
    static File dir;
    static Server server;

    @BeforeAll
    static void start() throws Exception {
        // Set before anything reads the home folder, so the client's settings land in the
        // temporary folder.
        System.setProperty("user.home", dir.getPath());
        Factory.setDocument(new Dokument());
        // Port 0 lets the server pick a free port, which login reads back through getPort.
        server = Server.start(0, new File(dir, "stam.db"));
        // Stacje and Def share ident 4660, and Def row 10 is the zone that the tests' alarms and
        // markers refer to.
        sql("INSERT INTO Abonent (abonent_id, number, imie) VALUES (1, 1, 'Kowalski');"
                + "INSERT INTO Subscriber2Area (subscriber_id, area_id) VALUES (1, 1);"
                + "INSERT INTO Stacje (ident, abonent_id, typ) VALUES (4660, 1, 1);"
                + "INSERT INTO Def (id, ident, typ, kod, dekod, SS, CCC, nazwa) VALUES (10, 4660, 1, '', '', '01', '001', 'Door');");
        new Lang_2("en", null);
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
    }

    /**
     * Opens a new connection on each call. Without blobs it runs the SQL as a plain statement;
     * otherwise it binds each blob to the next placeholder, with JDBC counting from 1, so two
     * blobs go to parameters 1 and 2.
     */
    static void sql(String sql, Object... blobs) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(dir, "stam.db").getPath())) {
            if (blobs.length == 0) {
                try (Statement st = c.createStatement()) {
                    st.executeUpdate(sql);
                }
                return;
            }
            try (PreparedStatement st = c.prepareStatement(sql)) {
                for (int i = 0; i < blobs.length; i++) {
                    st.setObject(i + 1, blobs[i]);
                }
                st.executeUpdate();
            }
        }
    }

    /** What the login window does for admin/admin; then waits for the subscribers. */
    static void login() throws Exception {
        myServer s = new myServer();
        s.setName("STAM");
        s.setIp("127.0.0.1");
        s.setPort(server.getPort());
        // Creating the operator and connecting run on the EDT, which is where the login window
        // runs them.
        onEdt(() -> {
            Factory.getDocument().createOperator("admin", "admin");
            Factory.getDocument().Connect(s);
            return null;
        });
        // Loading finishes asynchronously after Connect, so login returns only once the subscriber
        // store reports that it is ready.
        waitFor(() -> StoreSubscriber.getDefault().isInitialized());
    }

    static <T> T onEdt(Callable<T> c) throws Exception {
        return SOLVANO.Station.onEdt(c);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        SOLVANO.Station.waitFor(condition);
    }

    /** The first component of the type within c. */
    static <T extends Component> T find(Container c, Class<T> type) {
        java.util.List<T> all = all(c, type);
        // Returns null when nothing matches.
        return all.isEmpty() ? null : all.get(0);
    }

    /** The components of the type within c, in depth-first order. */
    static <T extends Component> java.util.List<T> all(Container c, Class<T> type) {
        java.util.List<T> r = new java.util.ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                r.add(type.cast(child));
            }
            if (child instanceof Container) {
                // The search recurses into a matching component as well, so a panel inside another
                // panel gives both, the outer one first.
                r.addAll(all((Container) child, type));
            }
        }
        return r;
    }

    /** The showing window that holds a component of the type. */
    static Window window(Class<? extends Component> type) {
        // Returns the first showing match in getWindows order, or null when no window matches.
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && find(w, type) != null) {
                return w;
            }
        }
        return null;
    }
}
