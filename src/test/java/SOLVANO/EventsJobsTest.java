/*
 * Starts a Server on a temporary database and seeds two subscribers, their stations and a second
 * operator. It then logs in as admin through a client Dokument and exercises the event log, mute,
 * notes, filters, comments and service mode. Alarms are written through EventDAO, and tests poll
 * EventsStorage, the log tabs or the database with waitFor until the effect shows. Modal dialogs
 * are driven by short-lived Swing timers that click or dispose them while the test thread is held
 * by their constructors. Direct database checks open their own JDBC connection to stam.db.
 */
package SOLVANO;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import DAO.EventDAO;
import DAO.MessageDAO;
import DAO.ReactionDAO;
import DAO.StoreSubscriber;
import STAM.BaseObject.Notatka;
import STAM.BaseObject.Reaction;
import STAM.BaseObject.Zdarzenie;
import STAM.Calendar;
import STAM.Dokument;
import STAM.EventsStorage;
import STAM.Factory;
import STAM.FilterEvent;
import STAM.FilterManager;
import STAM.LogEventsColors;
import STAM.StamProperties;
import STAM.myServer;
import StamServer.Server;
import SyriNia.Panels.PanelMonitor;
import XML.ConfigXML;
import XML.Lang_2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The event log, handling, comments, service mode, mute and notes of a logged-in operator,
 * against the server stand-in.
 */
class EventsJobsTest {

    /**
     * Static so that the database and client files stay in one folder for the whole class.
     */
    @TempDir
    static File dir;
    static Server server;

    @BeforeAll
    static void login() throws Exception {
        // user.home is redirected before any client code runs, so anything the client keeps under
        // the home directory lands in the temporary folder.
        System.setProperty("user.home", dir.getPath());
        // Port 0 is passed, and the port given to the client is read back with getPort.
        server = Server.start(0, new File(dir, "stam.db"));
        // Both subscribers sit in area 1. Stations 100 and 200 match the identifiers that alarm
        // builds as subId * 100, and kasia is the note receiver.
        sql("INSERT INTO Abonent (abonent_id, number, imie) VALUES (1, 1, 'Kowalski'), (2, 2, 'Nowak');"
                + "INSERT INTO Subscriber2Area VALUES (NULL, 1, 1), (NULL, 2, 1);"
                + "INSERT INTO Stacje (ident, abonent_id) VALUES (100, 1), (200, 2);"
                + "INSERT INTO User VALUES (2, 'kasia', '', '', 'kasia', 0, 0, 0, '');");
        new Lang_2("pl", null);
        SwingUtilities.invokeAndWait(() -> Factory.setDocument(new Dokument()));
        LogEventsColors saved = new LogEventsColors();
        // The colour set is stored before connecting, so the session starts with it;
        // logUsesTheSavedColours expects set 1 to paint the log black.
        saved.setDefault(1);
        StamProperties.getDefault().setMap(StamProperties.LogEventColors, saved.getColors(), Color.class);
        myServer s = new myServer();
        s.setName("test");
        s.setIp("127.0.0.1");
        s.setPort(server.getPort());
        Factory.getDocument().createOperator("admin", "admin");
        Factory.getDocument().Connect(s);
        waitFor(() -> FrameMain.getInstance().isVisible());
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
    }

    /** The main window's mute waits for a duration; the one chosen stops the reminders of the alarms to handle. */
    @Test
    void muteStopsReminders() throws Exception {
        alarm(1, "2024-05-01 12:00:00");
        waitFor(() -> EventsStorage.getInstance().getEventsCountToRemind(Zdarzenie.TYPE_ALARM) > 0);
        // Posted with invokeLater so the test thread is not held while the dialog opened by the
        // item is shown.
        SwingUtilities.invokeLater(() -> menuItem("Wyciszenie").doClick());
        waitFor(() -> muteDialog() != null);
        JDialog dialog = muteDialog();
        // With the combo box at its initial choice, OK leaves the dialog open and the reminders
        // unchanged. Choosing index 2 and OK stops the reminders while the alarms stay counted.
        SwingUtilities.invokeAndWait(() -> okButton(dialog).doClick());
        assertTrue(dialog.isShowing());
        assertTrue(EventsStorage.getInstance().getEventsCountToRemind(Zdarzenie.TYPE_ALARM) > 0);
        SwingUtilities.invokeAndWait(() -> find(dialog, JComboBox.class, 0).setSelectedIndex(2));
        SwingUtilities.invokeAndWait(() -> okButton(dialog).doClick());
        waitFor(() -> EventsStorage.getInstance().getEventsCountToRemind(Zdarzenie.TYPE_ALARM) == 0);
        assertTrue(EventsStorage.getInstance().getEventsCount(Zdarzenie.TYPE_ALARM) > 0);
    }

    /** The log opened from the main window is painted with the colour set saved before the session. */
    @Test
    void logUsesTheSavedColours() throws Exception {
        SwingUtilities.invokeAndWait(() -> menuItem("Dziennik zdarzeń").doClick());
        // orElseThrow fails the test if the history frame holds no log tab.
        PanelMonitor tab = (PanelMonitor) findAll(FrameHistory.getInstance()).stream().filter(c -> c instanceof PanelMonitor).findFirst().orElseThrow();
        assertEquals(Color.BLACK, tab.getList().getBackground());
    }

    /** A note written in the notes window is stored and pops up when it arrives (REAL_TIME NOTE). */
    @Test
    void noteIsSentAndPopsUp() throws Exception {
        Notatka n = new Notatka();
        n.setSender("admin");
        n.setReceiver("kasia");
        n.setTitle("Przekazanie");
        n.setText("Nowy kod bramy");
        n.setDateSend(new Calendar());
        n.setDateValidateFrom(new Calendar());
        n.setDateValidateTo(new Calendar());
        Notatka stored = new MessageDAO().insert(n);
        // Fifteen slots with index 0 unused, so row[i] is JDBC column i; column 7 holds the
        // receiver.
        String[] row = new String[15];
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(dir, "stam.db")); Statement st = c.createStatement();
                ResultSet rs = st.executeQuery("SELECT * FROM Notatka WHERE notatka_id=" + stored.getId())) {
            rs.next();
            for (int i = 1; i <= 14; i++) {
                row[i] = rs.getString(i);
            }
        }
        assertEquals("kasia", row[7]);
        // The dialog is made on the event thread, as the NOTE answer makes it.
        DialogInfoNote[] info = new DialogInfoNote[1];
        SwingUtilities.invokeAndWait(() -> info[0] = Factory.getDocument().getDialogInfoNote());
        // The row is fed to messageCreate as a NOTE answer would deliver it, and isNote is polled
        // until the dialog has taken it.
        Factory.getDocument().messageCreate(Dokument.CreateNote, row);
        waitFor(() -> info[0].isNote());
    }

    /** The F key of a log tab before the popup's filter item was ever used. */
    @Test
    void filterKeyWithoutThePopupFilter() throws Exception {
        // Disposes any showing DialogFilter every 500 ms so an event-thread task that opens one
        // can return. It is stopped in finally so it does not outlive the test.
        Timer close = new Timer(500, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof DialogFilter && w.isShowing()) {
                    w.dispose();
                }
            }
        });
        close.start();
        try {
            // The static filter is fetched once, in its own event-thread task, before it is opened
            // and its tab's onFilter is called.
            SwingUtilities.invokeAndWait(() -> FrameHistory.getInstance().getStaticFilter(FrameHistory.STATIC_FILTER_SERVE_ALARM));
            SwingUtilities.invokeAndWait(() -> {
                FrameHistory.openStaticFilter(FrameHistory.STATIC_FILTER_SERVE_ALARM);
                panelOf(FrameHistory.getInstance().getStaticFilter(FrameHistory.STATIC_FILTER_SERVE_ALARM)).onFilter();
            });
        } finally {
            close.stop();
        }
        assertTrue(PanelMonitor.getDialogFilter() != null);
    }

    /** An alarm served (handle and finish) and another deleted leave the alarms to handle. */
    @Test
    void servedAndDeletedAlarmsLeaveTheCount() throws Exception {
        Zdarzenie served = alarm(2, "2024-05-02 08:00:00");
        Zdarzenie deleted = alarm(2, "2024-05-02 08:01:00");
        // Both alarms must be in the store for subscriber 2 before the count is taken; otherwise
        // the drop of two could not be measured.
        waitFor(() -> EventsStorage.getInstance().getAlarms(StoreSubscriber.getDefault().getFinder().findById(2)).size() == 2);
        int before = EventsStorage.getInstance().getEventsCount(Zdarzenie.TYPE_ALARM);
        // The cached copy of the served alarm, found by its index, is delayed before handleAction
        // serves it.
        EventsStorage.getInstance().delay(EventDAO.getCache().get(served.getIndex()));
        DialogHandle.getInstance().handleAction(served);
        new EventDAO().deleteEvent(deleted);
        waitFor(() -> EventsStorage.getInstance().getEventsCount(Zdarzenie.TYPE_ALARM) == before - 2);
        // Only the low four bits of obsl are compared.
        assertEquals("2", sqlText("SELECT obsl & 15 FROM Zdarzenie WHERE id=" + served.getIndex()));
    }

    /**
     * A log tab filtered by subscriber and date, as DialogFilter sets it, shows only that
     * subscriber's events of those days; saved, the filter comes back from the config file.
     */
    @Test
    void filterBySubscriberAndDateIsSavedAndComesBack() throws Exception {
        // Subscriber 2 in January, subscriber 1 in January, and subscriber 2 in February: only the
        // first matches both subscriber and dates.
        Zdarzenie inRange = alarm(2, "2023-01-10 10:00:00");
        alarm(1, "2023-01-11 10:00:00");
        Zdarzenie later = alarm(2, "2023-02-10 10:00:00");
        FilterEvent f = new FilterEvent();
        f.setSubFilter(FilterEvent.SUB_ID);
        f.setSubId(2);
        f.setDateB(true);
        f.setDateFrom(new Calendar("2023-01-01 00:00:00"));
        f.setDateTo(new Calendar("2023-01-31 23:59:59"));
        f.setName("Nowak styczen");
        SwingUtilities.invokeAndWait(() -> FrameHistory.openFilter(f));
        PanelMonitor tab = panelOf(f);
        waitFor(() -> tab.getAllEvents().stream().anyMatch(e -> e.getIndex() == inRange.getIndex()));
        // The subscriber check excludes the subscriber 1 alarm, and the index check excludes the
        // February one.
        assertTrue(tab.getAllEvents().stream().allMatch(e -> e.getSubId() == 2 && e.getIndex() != later.getIndex()));

        SwingUtilities.invokeAndWait(() -> FrameHistory.getInstance().getFrameFiltersManager().addFilterEvent(f));
        // A new FilterManager reads the config file from disk with a throwaway menu. The filter is
        // found again by its id, and its name and its WHERE clause for Zdarzenie aliased z must
        // equal the original's.
        FilterEvent back = new FilterManager(new ConfigXML(new File(ConfigXML.getDefault().getFileName())), new JMenu())
                .getMapFilters().get(f.getId());
        assertEquals("Nowak styczen", back.getName());
        assertEquals(f.getWhere("Zdarzenie", "z"), back.getWhere("Zdarzenie", "z"));
    }

    /** The popup of a log tab with no event opens; the state table entry needs an event. */
    @Test
    void popupOfATabWithoutEvents() throws Exception {
        FilterEvent f = new FilterEvent();
        f.setDateB(true);
        // No alarm in this class falls on this 2001 day, so the tab holds no event.
        f.setDateFrom(new Calendar("2001-01-01 00:00:00"));
        f.setDateTo(new Calendar("2001-01-01 23:59:59"));
        SwingUtilities.invokeAndWait(() -> FrameHistory.openFilter(f));
        PanelMonitor tab = panelOf(f);
        JPopupMenu popup = tab.getList().getComponentPopupMenu();
        SwingUtilities.invokeAndWait(() -> popup.show(tab.getList(), 1, 1));
        try {
            JMenuItem table = (JMenuItem) java.util.Arrays.stream(popup.getComponents())
                    .filter(c -> c instanceof JMenuItem && java.util.ResourceBundle.getBundle("resources/Bundle").getString("Tablica_stanow").equals(((JMenuItem) c).getText())).findFirst().orElseThrow();
            assertFalse(table.isEnabled());
        } finally {
            // Hidden in finally so a failed assertion does not leave the popup showing for later
            // tests.
            SwingUtilities.invokeAndWait(() -> popup.setVisible(false));
        }
    }

    /** A VAV criterion shown in the filter dialog is kept when the dialog applies it. */
    @Test
    void filterDialogKeepsTheVavCriterion() throws Exception {
        FilterEvent f = new FilterEvent();
        f.setVAVB(true);
        SwingUtilities.invokeAndWait(() -> {
            DialogFilter d = new DialogFilter(FrameHistory.getInstance());
            d.setFilterEvent(f);
            // refresh and update run in one event-thread task on the same FilterEvent, so the
            // assertion checks that the round trip through the dialog keeps the VAV flag set.
            d.refresh();
            d.update();
            d.dispose();
        });
        assertTrue(f.isVAVB());
    }

    /** A comment to a subscriber is stored as an event; a reaction to it is stored and read back with it. */
    @Test
    void commentAndReactionAreStoredAndShown() throws Exception {
        CommentPanel comment = new CommentPanel(StoreSubscriber.getDefault().getFinder().findById(1));
        typeInto(comment, "Klient dzwonil");
        Zdarzenie event = comment.getComment();
        // The stored comment is then found by subscriber 1 and the event's index.
        new EventDAO().insert_(event);
        assertEquals("Klient dzwonil", sqlText("SELECT text FROM Zdarzenie WHERE abonent_id=1 AND id=" + event.getIndex()));
        CommentEventPanel reaction = new CommentEventPanel(event);
        typeInto(reaction, "Oddzwonic jutro");
        new ReactionDAO().insert_(reaction.getReaction());
        // The reaction is read back through its event and matched by kind COMMENT and text.
        waitFor(() -> new ReactionDAO().get(event).stream()
                .anyMatch(r -> r.getKind() == Reaction.COMMENT && r.getDesc().equals("Oddzwonic jutro")));
    }

    /** A subscriber put into service through its dialog is listed as such, and comes out of it. */
    @Test
    void serviceStartsAndEnds() throws Exception {
        // The same dialog is applied twice: first it puts subscriber 1 into service, then it takes
        // it out.
        applyServiceDialog();
        waitFor(() -> StoreSubscriber.getDefault().getFinder().findById(1).getState().isService());
        assertTrue(listedInService().contains("Kowalski"));
        applyServiceDialog();
        waitFor(() -> !StoreSubscriber.getDefault().getFinder().findById(1).getState().isService());
        waitFor(() -> !listedInService().contains("Kowalski"));
    }

    /** DialogServiceSubscriber of subscriber 1 with its offered choice, applied. */
    private static void applyServiceDialog() {
        // Clicks the default button of any showing DialogServiceSubscriber every 300 ms. The
        // result is checked right after the constructor returns, so the click must already have
        // closed the dialog by then.
        Timer apply = new Timer(300, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof DialogServiceSubscriber && w.isShowing()) {
                    ((DialogServiceSubscriber) w).getRootPane().getDefaultButton().doClick();
                }
            }
        });
        apply.start();
        DialogServiceSubscriber d = new DialogServiceSubscriber(null, StoreSubscriber.getDefault().getFinder().findById(1));
        apply.stop();
        assertEquals(StamDialog.RESULT_APPLY, d.getResult());
        // apply runs only after the dialog has answered RESULT_APPLY.
        d.apply();
    }

    /** The text of DialogListServiceSubscriber's rows. */
    private static String listedInService() {
        // Disposes the list dialog once shown; the model of its first JList is still read after
        // the constructor returns.
        Timer close = new Timer(300, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof DialogListServiceSubscriber && w.isShowing()) {
                    w.dispose();
                }
            }
        });
        close.start();
        DialogListServiceSubscriber d = new DialogListServiceSubscriber(null);
        close.stop();
        javax.swing.ListModel<?> rows = find(d, javax.swing.JList.class, 0).getModel();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < rows.getSize(); i++) {
            // Row texts are joined without separators, so callers test the result with contains.
            text.append(rows.getElementAt(i));
        }
        return text.toString();
    }

    /** An unserved alarm of the subscriber's identifier, as it comes in. */
    private static Zdarzenie alarm(int subId, String when) {
        Zdarzenie e = new Zdarzenie();
        e.setLine(1);
        e.setWhen(new Calendar(when));
        e.setSystemTime(new Calendar(when));
        // Matches the stations seeded at login: subscriber 1 gets 100 and subscriber 2 gets 200.
        e.setIdent(subId * 100);
        e.setSubId(subId);
        e.setKind(Zdarzenie.TYPE_ALARM);
        e.setText("Alarm");
        e.setServe(Zdarzenie.EVENT_NIEOBSLUZONE | Zdarzenie.AWARIA_NIEAKTYWNA);
        // Callers use the event's index after insert_ to find its row or its cached copy.
        new EventDAO().insert_(e);
        return e;
    }

    /** The main window's menu item of that text. */
    private static JMenuItem menuItem(String text) {
        JMenuBar bar = FrameMain.getInstance().getJMenuBar();
        // Only the direct items of each top-level menu are searched, not submenus.
        for (int i = 0; i < bar.getMenuCount(); i++) {
            for (Component c : bar.getMenu(i).getMenuComponents()) {
                if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(text)) {
                    return (JMenuItem) c;
                }
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    private static JDialog muteDialog() {
        for (Window w : Window.getWindows()) {
            // Returns null while no showing dialog has this title, which suits polling with
            // waitFor.
            if (w instanceof JDialog && w.isShowing() && "Wyciszenie".equals(((JDialog) w).getTitle())) {
                return (JDialog) w;
            }
        }
        return null;
    }

    private static JButton okButton(Container dialog) {
        // Matched by the look and feel's OK text from UIManager, so the OK button of a standard
        // option pane is found.
        return findAll(dialog).stream().filter(c -> c instanceof JButton && UIManager.getString("OptionPane.okButtonText").equals(((JButton) c).getText()))
                .map(JButton.class::cast).findFirst().orElseThrow();
    }

    private static PanelMonitor panelOf(FilterEvent filter) {
        for (Component c : findAll(FrameHistory.getInstance())) {
            // Compared by identity, so the tab must hold this very FilterEvent object.
            if (c instanceof PanelMonitor && ((PanelMonitor) c).getFilter() == filter) {
                return (PanelMonitor) c;
            }
        }
        throw new AssertionError("no tab of the filter");
    }

    private static List<Component> findAll(Container root) {
        List<Component> all = new java.util.ArrayList<>();
        for (Component c : root.getComponents()) {
            all.add(c);
            if (c instanceof Container) {
                all.addAll(findAll((Container) c));
            }
        }
        return all;
    }

    private static void typeInto(Container panel, String text) {
        // Only editable fields count; a read-only field placed earlier is skipped.
        findAll(panel).stream().filter(c -> c instanceof JTextField && ((JTextField) c).isEditable())
                .map(JTextField.class::cast).findFirst().orElseThrow().setText(text);
    }

    private static <T> T find(Container root, Class<T> type, int n) {
        // n counts matches in depth-first order, starting at 0.
        return type.cast(findAll(root).stream().filter(type::isInstance).skip(n).findFirst().orElseThrow());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 300 checks 100 ms apart, about 30 s in all. The condition is evaluated once more
        // for the assertion, so a success after the last sleep still passes.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean(), "waited 30 s");
    }

    private static void sql(String statements) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(dir, "stam.db")); Statement st = c.createStatement()) {
            // Several statements are passed in one string, as the setup does.
            st.executeUpdate(statements);
        }
    }

    private static String sqlText(String query) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(dir, "stam.db")); Statement st = c.createStatement();
                ResultSet rs = st.executeQuery(query)) {
            // The first column of the first row, or null when the query returns no row.
            return rs.next() ? rs.getString(1) : null;
        }
    }
}
