/*
 * Shared user steps for the SOLVANO tests. login seeds two subscribers and any extra SQL into the
 * database of the server that StandIn started, then logs in as admin. It waits for the main window
 * and the subscriber store. onEdt runs a step on the Swing event thread and hands back its result
 * or exception. waitFor, find, click and frame are built on top of it.
 */
package SOLVANO;

import DAO.StoreSubscriber;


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
 * Two subscribers in the stand-in (1 "Kowalski", number 1, identifier 1234; 2 "Nowak", number 2,
 * identifier 5678), the operator logged in, and the steps of a user on the event thread.
 */
public final class Station {

    private Station() {
    }

    /** Seeds the stand-in that StandIn started, then logs in as admin and waits for the main window. */
    static void login(String... sql) throws Exception {
        // Rows are written straight into the server's SQLite file before login, so the client
        // finds them when it loads. The caller's statements run after the fixed rows, so they can
        // refer to subscribers 1 and 2.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(StandIn.dir, "stam.db").getPath());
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
        onEdt(() -> {
            StandIn.login("admin", "admin");
            return null;
        });
        waitFor(() -> FrameMain.getInstance().isVisible() && StoreSubscriber.getDefault().isInitialized());
    }

    public static <T> T onEdt(Callable<T> c) throws Exception {
        // On the event thread the step runs directly, because invokeAndWait throws an Error when
        // called from that thread.
        if (SwingUtilities.isEventDispatchThread()) {
            return c.call();
        }
        AtomicReference<T> r = new AtomicReference<>();
        AtomicReference<Exception> ex = new AtomicReference<>();
        // Any Exception from the step is carried out and rethrown unchanged on the caller's
        // thread. An Error such as AssertionError is not caught here, and it arrives wrapped in
        // InvocationTargetException.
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

    /**
     * Evaluates the condition on the event thread up to 200 times, 50 ms apart. That is about 10 s
     * before the AssertionError.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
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
            // When text is given, a matching component is read as an AbstractButton, so text
            // lookups are meant for button types. The search is depth first and the first match
            // wins.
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
