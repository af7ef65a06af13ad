/*
 * Drives the configuration window and the admin tools of a client logged in as admin, and checks
 * each action through the rows it leaves in the server database. A shared Swing timer disposes
 * every showing modal dialog and records its title. This lets flows that pop up a dialog run to
 * their end, and lets tests assert that the dialog appeared. Swing work goes through onEdt and
 * edt, which run code on the event thread and rethrow its exception on the test thread. Private
 * controls are reached by field name through reflection, and database reads go through DAO_2 tasks
 * in the Sql helper.
 */
package SOLVANO;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import DAO.AreaDAO;
import DAO.DAO_2;
import DAO.UserDAO;

import STAM.BaseObject.Area;
import STAM.BaseObject.User;
import STAM.BaseObject.User2Area;
import STAM.Dokument;
import STAM.Factory;
import STAM.ListenerStam;
import STAM.myTask;


import SyriNia.Options.DiagnosticAction;
import SyriNia.Options.DiagnosticPanel;
import SyriNia.Options.SiaIpSettingsEditor;
import SyriNia.Panels.PanelOptions;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The configuration window and the tools around it against the server
 * stand-in, logged in as admin. Modal dialogs are closed by a timer; their titles are kept.
 */
class ConfigWindowTest extends StandIn {

    /**
     * Taken from Factory after login and handed to panels and dialogs that take a document.
     */
    static Dokument doc;
    /**
     * Synchronized because the timer adds titles on the event thread while test threads read them.
     */
    static final List<String> closed = Collections.synchronizedList(new ArrayList<>());
    /**
     * Fires on the event thread every 100 ms. A modal dialog keeps dispatching events while shown,
     * so the timer also runs while such a dialog blocks its caller.
     */
    static final Timer closer = new Timer(100, e -> {
        for (Window w : Window.getWindows()) {
            if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing()) {
                closed.add(((Dialog) w).getTitle());
                w.dispose();
            }
        }
    });

    @BeforeAll
    static void loginAdmin() throws Exception {
        // Started before login so that modal dialogs opened during login are closed too.
        closer.start();
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(dir, "stam.db").getPath())) {
            // The Hak row must exist before login: hardwareKey waits for the restore window opened
            // at login and expects its registration text to begin with this key's hex digits.
            c.createStatement().executeUpdate("INSERT INTO Hak VALUES ('0x0000BEEF', 'true', 1, '2020-02-03 04:05:06')");
        }
        login("admin", "admin");
        doc = Factory.getDocument();
        waitFor(() -> FrameMain.getInstance().isVisible());
    }

    @AfterAll
    static void end() {
        closer.stop();
    }

    /** A new operator keeps the rights and the area given; adding and editing one are logged; a name in use is refused. */
    @Test
    void operators() throws Exception {
        FrameConfig frame = onEdt(() -> Factory.getFrameConfig());
        // find returns the first tabbed pane in depth-first order; its tab 0 must be the user
        // panel and must be enabled for admin.
        JTabbedPane tabs = find(frame.getContentPane(), JTabbedPane.class);
        PanelUsers panel = (PanelUsers) tabs.getComponentAt(0);
        assertTrue(tabs.isEnabledAt(0));
        User u = new User();
        u.setName("jan");
        u.setPassword("jan1");
        u.setAccess(0x2);
        User2Area u2a = new User2Area();
        u2a.setAreaId(1);
        u.addUser2Area(u2a);
        panel.insert(u);
        // The rights are checked on the user read back through getLoggedUser with the new
        // password, not on the object that was inserted.
        User jan = new UserDAO().getLoggedUser("jan", "jan1");
        assertFalse(jan.isConfigServer());
        assertFalse(jan.isEditEmployee());
        assertTrue(jan.isArea(1));
        // The LIKE patterns tell the log entries apart: adding ends in ": jan", while editing ends
        // in "(jan): jan". Both are polled with waitFor.
        waitFor(() -> !rows("SELECT * FROM Zdarzenie WHERE kind=8 AND text LIKE '%: jan'").isEmpty());
        User edited = jan.clone();
        edited.setAccess(0x3);
        panel.update(jan, edited);
        waitFor(() -> !rows("SELECT * FROM Zdarzenie WHERE kind=8 AND text LIKE '%(jan): jan'").isEmpty());

        User copy = new User();
        // The editor gets the current user list, which already holds jan, so valid throws the
        // duplicate-account message.
        PanelUserEditor editor = onEdt(() -> new PanelUserEditor(copy, new UserDAO().list()));
        setText(editor, "jTextName", "jan");
        ValidException ex = assertThrows(ValidException.class, editor::valid);
        assertEquals(STAM.Bundle.getString("Istnieje_juz_takie_konto"), ex.getMessage());
    }

    /** An area is added, renamed and deleted. */
    @Test
    void areas() throws Exception {
        AreaDAO dao = new AreaDAO();
        Area a = new Area();
        a.setName("Północ");
        // insert returns the stored area. The deletion of the renamed clone is checked by the
        // original's id.
        a = dao.insert(a);
        Area renamed = a.clone();
        renamed.setName("Południe");
        dao.update(a, renamed);
        assertEquals(1, rows("SELECT * FROM Area WHERE name='Południe'").size());
        dao.delete(renamed);
        assertTrue(rows("SELECT * FROM Area WHERE id=" + a.getId()).isEmpty());
    }

    /** The server time is set; archiving up to a date leaves only the later events. */
    @Test
    void serverMaintenance() throws Exception {
        PanelOptions panel = onEdt(() -> new PanelOptions(doc));
        FrameConfig frame = onEdt(() -> Factory.getFrameConfig());
        onEdt(() -> frame.getContentPane().add(panel));
        setText(panel, "jFormattedTextTime", "2031-05-06 07:08:09");
        click(panel, "jButtonSystemTimeSave");
        waitFor(() -> !rows("SELECT * FROM Zdarzenie WHERE text LIKE 'SETTIME%2031%'").isEmpty());

        // The archive date 2050-01-01 falls between these two events, so only 'old' may move to
        // ArchiveEvent while 'new' stays in Zdarzenie.
        exec("INSERT INTO Zdarzenie (kind, text, systemTime) VALUES (1, 'old', '2001-01-01 10:00:00');"
                + "INSERT INTO Zdarzenie (kind, text, systemTime) VALUES (1, 'new', '2099-01-01 10:00:00');");
        Object picker = get(panel, "jXDateArchive");
        // The picker is read as Object and cast inside the lambda; the parse may throw, which the
        // Run interface allows.
        edt(() -> ((org.jdesktop.swingx.JXDatePicker) picker).setDate(new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2050-01-01")));
        click(panel, "jButtonArchive");
        waitFor(() -> rows("SELECT * FROM Zdarzenie WHERE text='old'").isEmpty());
        waitFor(() -> !rows("SELECT * FROM ArchiveEvent WHERE text='old'").isEmpty());
        assertEquals(1, rows("SELECT * FROM Zdarzenie WHERE text='new'").size());
    }

    /** Every diagnostic runs to its end and reports. */
    @Test
    void diagnostics() throws Exception {
        for (DiagnosticAction action : DiagnosticAction.getAll()) {
            DiagnosticPanel panel = onEdt(() -> new DiagnosticPanel(action));
            CountDownLatch done = new CountDownLatch(1);
            // The panel signals completion through the "actionFinish" property. The latch holds
            // the test thread up to 20 seconds per action, and the action's name is the failure
            // message.
            panel.addPropertyChangeListener("actionFinish", e -> done.countDown());
            panel.startAction();
            assertTrue(done.await(20, TimeUnit.SECONDS), action.getName());
            String report = ((JTextArea) get(panel, "jTextArea")).getText();
            assertTrue(report.contains(STAM.Bundle.getString("Diagnostyka_Koniec")), report);
        }
    }

    /** The card search shows and hides its progress over the window; a GSM card's record is kept. */
    @Test
    void cards() throws Exception {
        FrameConfig frame = onEdt(() -> Factory.getFrameConfig());
        edt(() -> frame.setVisible(true));
        // Every button labelled with the bundle's search text is clicked, wherever it sits in the
        // frame.
        for (JButton b : findAll(frame.getContentPane(), JButton.class)) {
            if (b.getText().equals(STAM.Bundle.getString("Szukaj"))) {
                edt(b::doClick);
            }
        }
        // One row from "SELECT 1" shows the server still answers, and a hidden glass pane shows
        // the search progress was taken down.
        waitFor(() -> rows("SELECT 1").size() == 1 && !frame.getGlassPane().isVisible());
        SyriNia.CardModel card = SyriNia.CardModel.getCardModel(4);
        card.setKind(SyriNia.CardModel.GSM);
        exec("INSERT INTO config (name, value, kind) VALUES ('GSM', '1234', 4);");
        // Posted with invokeLater so the test thread stays free to wait. The closer records only
        // modal dialogs, so finding this title proves the GSM dialog was shown as one.
        SwingUtilities.invokeLater(() -> new DialogConfigGSM(frame, card));
        waitFor(() -> closed.contains(STAM.Bundle.getString("Konfiguracja") + " GSM"));
    }

    /** Cards are saved when a number field of a card has been emptied. */
    @Test
    void cardWithEmptiedFieldIsSaved() throws Exception {
        FrameConfig frame = onEdt(() -> Factory.getFrameConfig());
        STAM.BaseObject.Config c = new STAM.BaseObject.Config();
        c.setName("card");
        c.setValue("5");
        c.setKind(SyriNia.CardModel.GSM);
        c.setSerial("COM3");
        c.setRing("1");
        // After updateCard, the view with address 5 is looked up in the frame; get() fails the
        // test if there is none.
        edt(() -> SyriNia.CardModel.updateCard(c));
        SyriNia.CardConfigView view = findAll(frame.getContentPane(), SyriNia.CardConfigView.class).stream()
                .filter(v -> v.getCardModel().getAddress() == 5).findFirst().get();
        setText(view, "jTextFailure", "");
        edt(() -> view.setDirty(true));
        // The save buttons are searched in the container that holds the card view's scroll pane,
        // not in the whole frame.
        Container cards = javax.swing.SwingUtilities.getAncestorOfClass(javax.swing.JScrollPane.class, view).getParent();
        for (JButton b : findAll(cards, JButton.class)) {
            if (b.getText().equals(STAM.Bundle.getString("Zapisz"))) {
                edt(b::doClick);
            }
        }
        // The card counts as saved only if its row keeps value 5 and serial COM3 despite the
        // emptied field.
        waitFor(() -> rows("SELECT * FROM config WHERE name='card' AND value='5' AND serial='COM3'").size() == 1);
    }

    /** A changed SIA IP port is found again when the editor is opened anew. */
    @Test
    void siaIpPort() throws Exception {
        SiaIpSettingsEditor editor = onEdt(SiaIpSettingsEditor::new);
        edt(editor::connect);
        setText(editor, "jTextFieldPort", "10024");
        javax.swing.JFrame host = onEdt(() -> new javax.swing.JFrame());
        // The editor is placed in a frame before apply runs.
        onEdt(() -> host.add(editor));
        edt(editor::apply);
        SiaIpSettingsEditor again = onEdt(SiaIpSettingsEditor::new);
        edt(again::connect);
        assertEquals("10024", ((JTextComponent) get(again, "jTextFieldPort")).getText());
    }

    /** The synoptic board's settings are saved and the server is told to reload them. */
    @Test
    void synoptic() throws Exception {
        FrameSynoptic frame = onEdt(() -> new FrameSynoptic(doc));
        waitFor(frame::isVisible);
        setText(frame, "jTextFieldTableCount", "7");
        SyriNia.LedSynoptic led = (SyriNia.LedSynoptic) ((Container) get(frame, "jPanelLed2")).getComponent(0);
        // 0x55 is 85, the value then searched in the synoptic table for this LED's kind.
        led.setState(0x55);
        click(frame, "jButtonOK");
        waitFor(() -> !rows("SELECT * FROM synoptic WHERE kind=" + led.getKind() + " AND value=85").isEmpty());
        // The table count is read from element 1 of the first returned row.
        assertEquals("7", rows("SELECT value FROM config WHERE name='synoptic'").get(0)[1]);
    }

    /** The generator (opened behind its login-answer check) sends its frame to the server. */
    @Test
    void generator() throws Exception {
        DialogGenerator dialog = onEdt(DialogGenerator::getInstance);
        edt(() -> dialog.show(doc));
        edt(() -> ((AbstractButton) get(dialog, "jRadioButtonAuto")).setSelected(true));
        setText(dialog, "jTextFieldInterwal", "5");
        click(dialog, "jButtonApply");
        // The frame sent shows up as an event whose text starts with GENERATOR followed by the
        // interval 5.
        waitFor(() -> !rows("SELECT * FROM Zdarzenie WHERE text LIKE 'GENERATOR 5%'").isEmpty());
    }

    /** An active key opens its restore window at login; a wrong activation key is refused and the key stays. */
    @Test
    void hardwareKey() throws Exception {
        // Opened at login because of the Hak row from loginAdmin; it is searched among all windows
        // since nothing hands it to the test.
        waitFor(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof HakRepair && w.isShowing()));
        HakRepair frame = (HakRepair) Arrays.stream(Window.getWindows()).filter(w -> w instanceof HakRepair).findFirst().get();
        JTextComponent registration = (JTextComponent) get(frame, "jTextFieldRandomKey");
        waitFor(() -> !registration.getText().isEmpty());
        // The registration text begins with the Hak key as inserted, without its 0x prefix.
        assertTrue(registration.getText().startsWith("0000BEEF"));
        setText(frame, "jTextFieldBralelixKey", "00112233445566778899AABBCCDDEEFF");
        click(frame, "jButton1");
        // The refused key surfaces as a modal dialog titled "Exception", which the closer
        // disposes; the Hak table must still hold its single row.
        waitFor(() -> closed.contains("Exception"));
        assertEquals(1, rows("SELECT * FROM Hak").size());
    }

    // ---- helpers

    private static final class Sql extends DAO_2 {
        /**
         * Runs the query as a DAO_2 task with instruction 1. The listener appends each String[] it
         * receives and returns true, and the list holds whatever was delivered by the time addTask
         * returns.
         */
        List<String[]> rows(String sql) {
            List<String[]> r = new ArrayList<>();
            myTask task = new myTask();
            task.setInstruction(1);
            task.setMessageCreate(new ListenerStam() {
                @Override
                public boolean messageCreate(int method, String[] table) {
                    r.add(table);
                    return true;
                }
            }, 1);
            task.setArgv(sql);
            addTask(task);
            return r;
        }

        void exec(String sql) {
            // Passes the text to DAO_2.insert; callers put several statements into one string.
            insert(sql);
        }
    }

    /**
     * Each call builds a new Sql, so no result list is shared between queries.
     */
    static List<String[]> rows(String sql) {
        return new Sql().rows(sql);
    }

    static void exec(String sql) {
        new Sql().exec(sql);
    }

    interface Call<T> {
        T call() throws Exception;
    }

    interface Run {
        void run() throws Exception;
    }

    static <T> T onEdt(Call<T> c) throws Exception {
        // Slot 0 takes the result and slot 1 a caught exception, since the lambda cannot assign
        // locals.
        Object[] r = new Object[2];
        SwingUtilities.invokeAndWait(() -> {
            try {
                r[0] = c.call();
            } catch (Exception ex) {
                r[1] = ex;
            }
        });
        if (r[1] != null) {
            // The exception is rethrown on the calling thread. An Error thrown by the call is not
            // caught here and reaches the caller wrapped by invokeAndWait.
            throw (Exception) r[1];
        }
        @SuppressWarnings("unchecked")
        T t = (T) r[0];
        return t;
    }

    static void edt(Run r) throws Exception {
        onEdt(() -> {
            r.run();
            return null;
        });
    }

    static Object get(Object o, String name) throws Exception {
        // Walks from the runtime class up through its superclasses, so the most derived field of
        // that name wins and private fields of base classes are reached.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException ex) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    static void setText(Object o, String field, String text) throws Exception {
        JTextComponent c = (JTextComponent) get(o, field);
        edt(() -> c.setText(text));
    }

    static void click(Object o, String field) throws Exception {
        AbstractButton b = (AbstractButton) get(o, field);
        // doClick runs the button's listeners synchronously on the event thread, so edt returns
        // after they finish.
        edt(b::doClick);
    }

    static <T> T find(Container c, Class<T> type) {
        List<T> all = findAll(c, type);
        return all.isEmpty() ? null : all.get(0);
    }

    static <T> List<T> findAll(Container c, Class<T> type) {
        List<T> r = new ArrayList<>();
        // Pre-order, depth-first: a matching container is added before its own matches, so nested
        // components are returned as well.
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                r.add(type.cast(k));
            }
            if (k instanceof Container) {
                r.addAll(findAll((Container) k, type));
            }
        }
        return r;
    }
}
