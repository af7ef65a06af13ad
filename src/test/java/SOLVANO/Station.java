package SOLVANO;

import DAO.StoreSubscriber;

import STAM.Dokument;
import STAM.Factory;
import STAM.myServer;

import StamServer.Server;

import XML.Lang_2;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * The server stand-in with two subscribers (1 "Kowalski", number 1, identifier 1234; 2 "Nowak",
 * number 2, identifier 5678) and an operator logged in to it as the login window does.
 */
final class Station {

    private Station() {
    }

    static Server login(File dir, String... sql) throws Exception {
        File db = new File(dir, "stam.db");
        Server server = Server.start(0, db);
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db.getPath());
                Statement st = c.createStatement()) {
            st.executeUpdate("INSERT INTO Abonent (abonent_id, number, imie, adres, tel) VALUES"
                    + " (1, 1, 'Kowalski', 'Polna 5', '500100200'), (2, 2, 'Nowak', 'Lipowa 7', '600200300');"
                    + "INSERT INTO Subscriber2Area (subscriber_id, area_id) VALUES (1, 1), (2, 1);"
                    + "INSERT INTO Stacje (ident, abonent_id) VALUES (4660, 1), (22136, 2);");
            for (String s : sql) {
                st.executeUpdate(s);
            }
        }
        new Lang_2("en", null);
        Dokument doc = new Dokument();
        Factory.setDocument(doc);
        doc.createOperator("admin", "admin");
        myServer s = new myServer();
        s.setName("stand-in");
        s.setIp("127.0.0.1");
        s.setPort(server.getPort());
        onEdt(() -> {
            doc.Connect(s);
            return null;
        });
        waitFor(() -> FrameMain.getInstance().isVisible() && StoreSubscriber.getDefault().isInitialized());
        return server;
    }

    static <T> T onEdt(Callable<T> c) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) {
            return c.call();
        }
        AtomicReference<T> r = new AtomicReference<>();
        AtomicReference<Exception> ex = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                r.set(c.call());
            } catch (Exception e) {
                ex.set(e);
            }
        });
        if (ex.get() != null) {
            throw ex.get();
        }
        return r.get();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (onEdt(condition)) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("waited 10 s in vain");
    }

    static boolean click(Container c, String text) {
        AbstractButton b = find(c, AbstractButton.class, text);
        if (b != null) {
            b.doClick();
        }
        return b != null;
    }

    /** The first component of the type within c, with the text when one is given. */
    static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The showing window of the type. */
    static <T extends java.awt.Frame> T frame(Class<T> type) {
        for (java.awt.Frame f : java.awt.Frame.getFrames()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        return null;
    }
}
