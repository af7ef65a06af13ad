/*
 * Exercises the report window's three tabs and the event log's print by driving Swing controls
 * reached through reflection, then reading back the PDF and JSON files they write. One FrameReport
 * is built after seeding and login and is shared by every test. Steps that open a modal dialog are
 * posted without waiting. The test then polls for the dialog, fills it in, and waits until the
 * files exist and no ReportPrinter thread is running. Results are judged by which of the four
 * event texts appear.
 */
package SOLVANO;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import STAM.Factory;
import STAM.FilterEvent;
import STAM.Reports.ReportPrinter;

import SyriNia.Panels.PanelMonitor;

import XML.Lang_2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The report window and the event log's print against the server stand-in holding
 * events of two subscribers (Kowalski, Nowak) served by two operators (admin, jan); the April
 * event lies outside the range 2024-03-05 .. 2024-03-06 every report asks for.
 */
class FrameReportTest extends StandIn {

    /**
     * assertEvents collects found texts in this array's order, so expected texts must be passed in
     * the same order.
     */
    private static final String[] EVENTS = {"Alarm Kowalski", "Alarm Nowak", "Awaria Kowalski", "Alarm kwietniowy"};

    /**
     * Shared by all tests, so each test selects its own tab and sets its own range instead of
     * relying on earlier state.
     */
    private static FrameReport frame;

    @BeforeAll
    static void seedAndLogin() throws Exception {
        // Rows are written straight into the SQLite file in dir before login is called.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(dir, "stam.db").getPath());
                Statement st = c.createStatement()) {
            // Both subscribers sit in area 1 and each has one station ident; a second operator is
            // added beside admin so that reports can be split by operator.
            st.executeUpdate("INSERT INTO Abonent (abonent_id, number, imie, adres, tel) VALUES"
                    + " (1, 1, 'Kowalski', 'Polna 5', '500100200'), (2, 2, 'Nowak', 'Lipowa 7', '600200300');"
                    + "INSERT INTO Subscriber2Area (subscriber_id, area_id) VALUES (1, 1), (2, 1);"
                    + "INSERT INTO Stacje (ident, abonent_id) VALUES (4660, 1), (22136, 2);"
                    + "INSERT INTO User VALUES (2, 'jan', '', '', 'jan', 0, 0, 0, '');"
                    + "INSERT INTO Zdarzenie (linia, kiedy, ident, abonent_id, kind, text, obsl, kiedyObsl, kto, kindIdent,"
                    + " Q, XYZ, SS, CCC, grupa, ccctype, descSS, descCCC, systemTime) VALUES"
                    + event("2024-03-05 10:00:00", 4660, 1, 1, EVENTS[0], "admin") + ","
                    + event("2024-03-05 11:00:00", 22136, 2, 1, EVENTS[1], "jan") + ","
                    + event("2024-03-06 09:00:00", 4660, 1, 4, EVENTS[2], "jan") + ","
                    + event("2024-04-20 08:00:00", 22136, 2, 1, EVENTS[3], "jan") + ";"
                    // an archive file of the log: the stand-in reads it from its one database
                    + "INSERT INTO ArchiveLog VALUES (1, 'archiwum.db');"
                    + "INSERT INTO ArchiveEvent SELECT * FROM Zdarzenie;");
        }
        login("admin", "admin");
        // The report frame is created only after the main window shows, and it is built and
        // refreshed on the event thread as Swing requires.
        waitFor(() -> FrameMain.getInstance().isVisible());
        frame = onEdt(() -> {
            FrameReport f = new FrameReport(Factory.getDocument());
            f.refreshData();
            return f;
        });
    }

    /**
     * Builds one VALUES tuple in which %1$s puts the same time into the event, handled and system
     * time columns, and the handled flag is always 2. For EVENTS[0] the tuple starts (1, time,
     * 4660, 1, 1, 'Alarm Kowalski', 2, time, 'admin', ...).
     */
    private static String event(String time, int ident, int sub, int kind, String text, String who) {
        return String.format("(1, '%1$s', %2$d, %3$d, %4$d, '%5$s', 2, '%1$s', '%6$s', 0, '', '', '', '', '', 0, '', '', '%1$s')",
                time, ident, sub, kind, text, who);
    }

    @Test
    void subscriberReportsAndDocumentation() throws Exception {
        Object panel = field(frame, "panelReportSubscriber");
        // Posted without waiting because jButtonSubs opens the modal subscriber chooser, which
        // would block invokeAndWait until it closed.
        onEdt(() -> {
            ((JTabbedPane) field(frame, "jTabbedPane")).setSelectedIndex(0);
            range(panel, "2024-03-05 00:00:00", "2024-03-06 23:59:59");
            ((AbstractButton) field(panel, "jButtonSubs")).doClick(0);
            return null;
        }, false);
        DialogListSubscribers chooser = await(() -> window(DialogListSubscribers.class));
        onEdt(() -> {
            JList<?> list = find(chooser, JList.class);
            // Selecting the whole list picks both subscribers, so Print later writes two files.
            list.setSelectionInterval(0, list.getModel().getSize() - 1);
            ((AbstractButton) field(chooser, "jButtonApply")).doClick(0);
            return null;
        });

        // Subscriber 1 has events 0 and 2 in range and subscriber 2 only event 1, because its
        // other event falls outside. Each file is found by the subscriber name its file name
        // starts with.
        File out = print(panel, "log", 2);
        assertEvents(text(named(out, "Kowalski")), EVENTS[0], EVENTS[2]);
        assertEvents(text(named(out, "Nowak")), EVENTS[1]);

        // A range with no events still yields both files; the second subscriber's report lists
        // none, and its event-count line reads 0.
        onEdt(() -> range(panel, "2024-03-10 00:00:00", "2024-03-20 00:00:00"));
        String empty = text(named(print(panel, "empty", 2), "Nowak"));
        assertEvents(empty);
        assertTrue(empty.contains(Lang_2.getText("abonent_raport", "liczba_zdarzen") + " : 0"), empty);

        // In documentation mode the first subscriber's report must carry the seeded address and
        // phone number.
        onEdt(() -> {
            ((AbstractButton) field(panel, "jRadioButtonDoc")).doClick(0);
            return null;
        });
        String doc = text(named(print(panel, "doc", 2), "Kowalski"));
        assertTrue(doc.contains("Polna 5") && doc.contains("500100200"), doc);
    }

    @Test
    void employeeReportFromArchiveFileAndSystemReportAsPdfAndJson() throws Exception {
        // Employee report for the second operator, read from the archive copy. That operator
        // served events 1, 2 and 3, and the range drops event 3, leaving events 1 and 2.
        Object employee = field(frame, "panelReportEmployee");
        File file = new File(dir, "Raporty/jan.pdf"); // a folder whose name has a capital letter
        file.getParentFile().mkdir();
        onEdt(() -> {
            ((JTabbedPane) field(frame, "jTabbedPane")).setSelectedIndex(1);
            JComboBox<?> operators = (JComboBox<?>) field(employee, "jComboBoxOperator");
            // Matches the operator by its displayed text; with no match the combo keeps its
            // earlier selection, and with several matches the last one wins.
            for (int i = 0; i < operators.getItemCount(); i++) {
                if (operators.getItemAt(i).toString().equals("jan")) {
                    operators.setSelectedIndex(i);
                }
            }
            ((AbstractButton) field(employee, "jRadioButtonFile")).doClick(0);
            return range(employee, "2024-03-05 00:00:00", "2024-03-06 23:59:59");
        });
        printTo(file);
        assertEvents(text(file), EVENTS[1], EVENTS[2]);

        // The system report ignores operator and subscriber, so events 0, 1 and 2 all appear.
        Object system = field(frame, "panelReportSystem");
        onEdt(() -> {
            ((JTabbedPane) field(frame, "jTabbedPane")).setSelectedIndex(2);
            ((AbstractButton) field(frame, "jCheckBoxJsonFormat")).setSelected(false);
            return range(system, "2024-03-05 00:00:00", "2024-03-06 23:59:59");
        });
        printTo(file = new File(dir, "system.pdf"));
        assertEvents(text(file), EVENTS[0], EVENTS[1], EVENTS[2]);

        // The name typed without its extension is the report just saved: the overwrite question
        // comes first, and No leaves that report as it was.
        long saved = file.lastModified();
        // Posted without waiting because Print opens the modal save dialog.
        onEdt(() -> {
            ((AbstractButton) field(frame, "jButtonPrint")).doClick(0);
            return null;
        }, false);
        choose(new File(dir, "system"));
        // Looks for the JOptionPane inside the first showing JDialog and yields null until it
        // appears.
        JOptionPane question = await(() -> window(JDialog.class) == null ? null : find(window(JDialog.class), JOptionPane.class));
        onEdt(() -> {
            question.setValue(question.getOptions()[1]);
            return null;
        });
        // Waiting for the dialog to close and for any printer thread to end means the timestamp is
        // compared only after nothing more can be written.
        await(() -> window(JDialog.class) == null && !printing() ? true : null);
        assertEquals(saved, file.lastModified());

        onEdt(() -> {
            ((AbstractButton) field(frame, "jCheckBoxJsonFormat")).setSelected(true);
            return null;
        });
        printTo(file = new File(dir, "system.json"));
        // The compared list keeps the file's order, so this also checks that the events come out
        // in time order.
        assertEquals(List.of(EVENTS[0], EVENTS[1], EVENTS[2]), json(file));

        onEdt(() -> range(system, "2024-03-10 00:00:00", "2024-03-20 00:00:00"));
        printTo(file = new File(dir, "empty.json"));
        assertEquals(List.of(), json(file));
    }

    @Test
    void eventLogTabPrintsItsEvents() throws Exception {
        // The same filter object is later used to pick out the monitor panel, because find
        // compares filters by identity.
        FilterEvent filter = new FilterEvent();
        filter.setDateB(true);
        filter.setDateFrom(new STAM.Calendar("2024-03-05 00:00:00"));
        filter.setDateTo(new STAM.Calendar("2024-03-06 23:59:59"));
        onEdt(() -> {
            FrameHistory.openFilter(filter);
            return null;
        });
        // Waits until the panel holding this filter exists and has loaded the three in-range
        // events.
        PanelMonitor monitor = await(() -> {
            PanelMonitor m = find(FrameHistory.getInstance(), PanelMonitor.class, filter);
            return m != null && m.getAllEvents().size() == 3 ? m : null;
        });
        onEdt(() -> {
            // One row is selected and printed from the popup menu, yet the PDF must hold all three
            // events.
            monitor.getList().setSelectedIndex(0, false);
            ((JPopupMenu) field(FrameHistory.getInstance(), "jPopupMonitor")).show(monitor.getList(), 1, 1);
            ((AbstractButton) field(FrameHistory.getInstance(), "jMenuItemPrint")).doClick(0);
            return null;
        }, false);
        File file = new File(dir, "tab.pdf");
        save(file);
        assertEvents(text(file), EVENTS[0], EVENTS[1], EVENTS[2]);
    }

    /** Sets the date range of a report panel. */
    private static Object range(Object panel, String from, String to) throws Exception {
        ((JTextComponent) field(panel, "jFormattedTextFieldDateFrom")).setText(from);
        ((JTextComponent) field(panel, "jFormattedTextFieldDateTo")).setText(to);
        return null;
    }

    /** Prints tab 0 into a new folder and waits for its count of files. */
    private static File print(Object panel, String folder, int count) throws Exception {
        File out = new File(dir, folder);
        out.mkdir();
        onEdt(() -> {
            ((JTextComponent) field(panel, "jTextFieldPath")).setText(out.getPath());
            ((AbstractButton) field(frame, "jButtonPrint")).doClick(0);
            return null;
        });
        // The print counts as done only when the expected number of files exists and no
        // ReportPrinter thread is still running.
        await(() -> out.list().length == count && !printing() ? true : null);
        return out;
    }

    /** Presses Print on the selected tab and saves the report to file. */
    private static void printTo(File file) throws Exception {
        onEdt(() -> {
            ((AbstractButton) field(frame, "jButtonPrint")).doClick(0);
            return null;
        }, false);
        save(file);
    }

    /** Saves to the file in the save dialog that opens, and waits for the report. */
    private static void save(File file) throws Exception {
        choose(file);
        await(() -> file.exists() && !printing() ? true : null);
    }

    /** Types the file's name in the save dialog that opens and approves it. */
    private static void choose(File file) throws Exception {
        JFileChooser fc = await(() -> {
            // The chooser may sit in any window, so every showing one is searched; returning null
            // keeps await polling.
            for (Window w : Window.getWindows()) {
                JFileChooser c = w.isShowing() ? find(w, JFileChooser.class) : null;
                if (c != null) {
                    return c;
                }
            }
            return null;
        });
        onEdt(() -> {
            // approveSelection acts like pressing Save, so the dialog that opened the chooser
            // returns with this file.
            fc.setSelectedFile(file);
            fc.approveSelection();
            return null;
        });
    }

    private static boolean printing() {
        // getAllStackTraces lists only live threads, so true means a ReportPrinter thread has
        // started and not yet finished.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof ReportPrinter);
    }

    private static File named(File folder, String prefix) {
        // Exactly one file must start with the prefix; none or a second match fails the test.
        File[] f = folder.listFiles((d, name) -> name.startsWith(prefix));
        assertEquals(1, f.length);
        return f[0];
    }

    private static String text(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getPath());
        StringBuilder text = new StringBuilder();
        // PDF pages are numbered from 1, and the page texts are joined with newlines.
        for (int i = 1; i <= reader.getNumberOfPages(); i++) {
            text.append(new PdfTextExtractor(reader).getTextFromPage(i)).append('\n');
        }
        reader.close();
        return text.toString();
    }

    private static List<String> json(File file) throws Exception {
        List<String> texts = new ArrayList<>();
        try (FileReader r = new FileReader(file)) {
            // The file must hold a top-level array of objects, each with a text member; the list
            // keeps the array's order.
            for (JsonElement e : (JsonArray) JsonParser.parseReader(r)) {
                texts.add(e.getAsJsonObject().get("text").getAsString());
            }
        }
        return texts;
    }

    /** The text holds exactly these of the test events. */
    private static void assertEvents(String text, String... expected) {
        // Each known event text is tested for presence, so with no expected texts this asserts
        // that none appear.
        List<String> in = new ArrayList<>();
        for (String e : EVENTS) {
            if (text.contains(e)) {
                in.add(e);
            }
        }
        assertEquals(List.of(expected), in, text);
    }

    private static Object field(Object o, String name) throws ReflectiveOperationException {
        // getDeclaredField sees only fields declared on the object's own class, not inherited
        // ones; setAccessible opens private fields.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static <T extends Window> T window(Class<T> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return type.cast(w);
            }
        }
        return null;
    }

    private static <T extends Component> T find(Container c, Class<T> type) {
        return find(c, type, null);
    }

    /** The first component of the type within c; a PanelMonitor only with the filter given. */
    private static <T extends Component> T find(Container c, Class<T> type, FilterEvent filter) {
        for (Component child : c.getComponents()) {
            // The filter test casts to PanelMonitor, so a non-null filter is only valid when type
            // is PanelMonitor.
            if (type.isInstance(child) && (filter == null || ((PanelMonitor) child).getFilter() == filter)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, filter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T> T onEdt(Callable<T> c) throws Exception {
        return onEdt(c, true);
    }

    /** Runs on the event thread; without waiting where the step opens a modal dialog. */
    private static <T> T onEdt(Callable<T> c, boolean wait) throws Exception {
        AtomicReference<T> r = new AtomicReference<>();
        AtomicReference<Exception> ex = new AtomicReference<>();
        // Any exception is caught inside the runnable so that invokeAndWait's caller can rethrow
        // it on its own thread.
        Runnable run = () -> {
            try {
                r.set(c.call());
            } catch (Exception e) {
                ex.set(e);
            }
        };
        // Without waiting, the result is always null, and an exception from the step is stored but
        // never thrown.
        if (!wait) {
            SwingUtilities.invokeLater(run);
            return null;
        }
        SwingUtilities.invokeAndWait(run);
        if (ex.get() != null) {
            throw ex.get();
        }
        return r.get();
    }

    private static <T> T await(Callable<T> found) throws Exception {
        // 300 polls with 50 ms pauses give the 15 s limit; null or FALSE means not yet, and any
        // other value ends the wait.
        for (int i = 0; i < 300; i++) {
            T t = onEdt(found);
            if (t != null && !Boolean.FALSE.equals(t)) {
                return t;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("waited 15 s in vain");
    }
}
