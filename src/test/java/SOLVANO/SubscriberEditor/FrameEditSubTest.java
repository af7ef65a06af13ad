/*
 * Drives the subscriber editor end to end against a server started on a free port with an empty
 * database. One admin login, made in login(), serves all tests. Each test creates its own
 * subscriber through the general tab. It fills the tab editors through add(), which arms a
 * timer-based onDialog handler before pressing Add, because the editors are modal and block the
 * event-thread call. Results are checked in the panels' tables and read back through the DAOs. All
 * tests share one Dokument and its editor window, and each uses its own subscriber name and
 * identifier.
 */
package SOLVANO.SubscriberEditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import DAO.DefinitionDAO;
import DAO.EthmDAO;
import DAO.GsmDAO;
import DAO.GuardXFileDAO;
import DAO.IdentifierDAO;
import DAO.NotificationDAO;
import DAO.PartitionDAO;
import DAO.TableTimeDAO;
import DAO.TestDAO;
import DAO.VavIndexDAO;
import DAO.SiaIpAccountDAO;
import DAO.StoreSubscriber;
import DAO.SubscriberDAO;
import SOLVANO.FrameTable;
import STAM.Bundle;
import SyriNia.DbObjectTable;
import SyriNia.PanelMessage;
import SyriNia.myLedTable;
import STAM.BaseObject.Ethm;
import STAM.BaseObject.SiaIpAccount;
import STAM.BaseObject.Subscriber;
import STAM.Dokument;
import STAM.Factory;
import STAM.myServer;
import StamServer.Server;
import XML.ConfigXML;

import pl.bralelix.beans.controls.SecretKeyField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The subscriber editor and its tabs, logged in to the server stand-in as admin.
 */
class FrameEditSubTest {

    /**
     * Shared by all tests: started once in login() and closed in stop().
     */
    static Server server;
    static Dokument doc;

    @BeforeAll
    static void login() throws Exception {
        // The database file lives in a new temporary folder, so each run starts without
        // subscribers.
        File dir = Files.createTempDirectory("stam").toFile();
        System.setProperty("user.home", dir.getPath()); // a fresh config.xml
        server = Server.start(0, new File(dir, "stam.db"));
        doc = new Dokument();
        Factory.setDocument(doc);
        doc.createOperator("admin", "admin");
        myServer s = new myServer();
        s.setName("test");
        s.setIp("127.0.0.1");
        s.setPort(server.getPort());
        doc.Connect(s);
        // The login completes asynchronously. The operator id only becomes positive, and the store
        // initialized, once the server has answered.
        waitFor(() -> doc.getOperator().getId() > 0 && StoreSubscriber.getDefault().isInitialized());
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
    }

    /**
     * Polls on the calling thread, up to 200 times 50 ms apart. It then asserts once more, so a
     * success that arrives late still passes.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs action on the next modal dialog that shows, on the Swing thread. */
    static Timer onDialog(Consumer<JDialog> action) {
        // A repeating Swing timer fires on the event thread, even while a modal dialog's nested
        // event loop keeps the test's invokeAndWait blocked.
        Timer t = new Timer(50, null);
        t.addActionListener(e -> {
            for (Window w : Window.getWindows()) {
                // The first showing modal dialog in Window.getWindows order is taken, and the
                // timer stops before the action runs, so each onDialog handles exactly one dialog.
                // An onDialog called inside the action arms a new timer for the dialog that
                // follows.
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
                    t.stop();
                    try {
                        action.accept((JDialog) w);
                    } catch (RuntimeException | AssertionError ex) {
                        // A dialog the step did not expect: told and closed, so nothing waits on it.
                        List<JOptionPane> panes = find((JDialog) w, JOptionPane.class);
                        System.err.println("Unexpected dialog: " + ((JDialog) w).getTitle() + " "
                                + (panes.isEmpty() ? "" : panes.get(0).getMessage()));
                        w.dispose();
                        // The dialog is disposed first, so the blocked call returns. The rethrown
                        // error goes to the event thread's exception handling, not to the test.
                        throw ex;
                    }
                    return;
                }
            }
        });
        t.start();
        return t;
    }

    /**
     * Collects every match, depth first, in component order, including components on tabs that are
     * not selected. Callers index into this order, so positions such as get(3) follow the dialog's
     * layout.
     */
    static <T extends Component> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    /**
     * Presses the first button, in tree order, whose text equals the given text. A disabled match
     * fails the test instead of being skipped.
     */
    static void press(Container c, String text) {
        for (AbstractButton b : find(c, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                assertTrue(b.isEnabled(), text + " is disabled");
                b.doClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Must be called off the event thread, because invokeAndWait throws an Error when called on
     * it.
     */
    static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    static <T extends Component> T first(Container c, Class<T> type) {
        // Throws IndexOutOfBoundsException when c holds no component of the type.
        return find(c, type).get(0);
    }

    /** The text fields of the general tab: name, address, phone, installer. */
    static List<JTextField> generalFields(FrameEditSub f) {
        List<JTextField> fields = new ArrayList<>();
        for (JTextField t : find(f, JTextField.class)) {
            // The exact class check leaves out formatted and password fields. The 30-column width
            // picks out the general tab's fields.
            if (t.getClass() == JTextField.class && t.getColumns() == 30) {
                fields.add(t);
            }
        }
        return fields;
    }

    /** A new subscriber saved through the editor's general tab; the editor stays open on it. */
    static Subscriber addSubscriber(String name) throws Exception {
        FrameEditSub f = doc.getFrameSub();
        edt(() -> {
            f.setVisible(true);
            press(f, Bundle.getString("Nowy"));
            generalFields(f).get(0).setText(name);
            press(f, Bundle.getString("Zapisz"));
        });
        // The subscriber is found by name in the store. With a duplicate name, findFirst takes
        // whichever comes first, so each test uses a name of its own.
        Subscriber s = StoreSubscriber.getDefault().getFinder().findAllByName(name).stream().findFirst().orElse(null);
        assertNotNull(s);
        return s;
    }

    /** Adds a row to a table panel through its Add button and editor dialog. */
    static void add(DbObjectTable<?> panel, Consumer<JDialog> fill) throws Exception {
        // A one-element array lets the lambda record that the dialog appeared. It is read after
        // the blocking onAdd returns.
        boolean[] shown = new boolean[1];
        Timer t = onDialog(d -> {
            shown[0] = true;
            fill.accept(d);
            press(d, UIManager.getString("OptionPane.okButtonText"));
        });
        try {
            // onAdd blocks inside the modal editor until the handler presses OK. The timer is
            // stopped even when onAdd throws, so a leftover timer cannot take a later dialog.
            edt(panel::onAdd);
        } finally {
            t.stop();
        }
        assertTrue(shown[0], "no editor dialog");
    }

    @Test
    void addEditDeleteSubscriber() throws Exception {
        Subscriber s = addSubscriber("Bank");
        FrameTable board = FrameTable.getInstance();
        edt(() -> board.setVisible(true));
        // The tile appears on the board asynchronously. It is matched by identity with the store's
        // Subscriber object.
        waitFor(() -> find(board, myLedTable.class).stream().anyMatch(l -> l.getSubscriber() == s));
        assertEquals("Bank", new SubscriberDAO().get(s.getId()).getName());

        FrameEditSub f = doc.getFrameSub();
        edt(() -> {
            // General field 1 is the address, checked through the DAO after the save.
            generalFields(f).get(1).setText("Long St 1");
            press(f, Bundle.getString("Zapisz"));
        });
        assertEquals("Long St 1", new SubscriberDAO().get(s.getId()).getAddress());

        // Armed before Usun is pressed, because the delete asks for confirmation in a modal
        // dialog, which the handler answers with yes.
        onDialog(d -> press(d, UIManager.getString("OptionPane.yesButtonText")));
        edt(() -> press(f, Bundle.getString("Usun")));
        // After the delete, get still finds the row, and its number is negative.
        assertTrue(new SubscriberDAO().get(s.getId()).getNumber() < 0);
    }

    @Test
    void emptyNameIsRefusedAndNothingWritten() throws Exception {
        // The count is taken first, so the final comparison proves that the refused save wrote no
        // row.
        int before = new SubscriberDAO().list().size();
        FrameEditSub f = doc.getFrameSub();
        String[] message = new String[1];
        // The refusal comes as a modal message. The handler records its text and disposes the
        // dialog so that the blocked press returns.
        onDialog(d -> {
            message[0] = first(d, JOptionPane.class).getMessage().toString();
            d.dispose();
        });
        edt(() -> {
            f.setVisible(true);
            press(f, Bundle.getString("Nowy"));
            press(f, Bundle.getString("Zapisz"));
        });
        // Compared with the text read directly from resources/Bundle, so the check follows the
        // current locale.
        assertEquals(ResourceBundle.getBundle("resources/Bundle").getString("Pole_Nazwa_jest_puste"), message[0]);
        assertEquals(before, new SubscriberDAO().list().size());
    }

    @Test
    void reserveTwoIdentifiersAndDeleteOne() throws Exception {
        Subscriber s = addSubscriber("Shop");
        PanelIdent panel = first(doc.getFrameSub(), PanelIdent.class);
        edt(() -> first(doc.getFrameSub(), JTabbedPane.class).setSelectedIndex(1));
        add(panel, d -> {
            first(d, JFormattedTextField.class).setText("00A100");
            first(d, JComboBox.class).setSelectedIndex(1);
        });
        // The store updates asynchronously, so the count is polled. After the delete, exactly one
        // identifier must remain, both in the store and in the database.
        waitFor(() -> s.getIdentifiers().values().size() == 2);
        // onDelete acts on the selected row and asks yes or no in a modal dialog, which the
        // handler armed just before answers.
        edt(() -> panel.getTable().setRowSelectionInterval(0, 0));
        onDialog(d -> press(d, UIManager.getString("OptionPane.yesButtonText")));
        edt(panel::onDelete);
        waitFor(() -> s.getIdentifiers().values().size() == 1);
        assertEquals(1, new IdentifierDAO().list(s.getId()).size());
    }

    static List<JTextField> plainFields(Container c) {
        List<JTextField> fields = new ArrayList<>();
        for (JTextField t : find(c, JTextField.class)) {
            // The exact class match keeps out JFormattedTextField, JPasswordField and other
            // subclasses, so callers' indexes count plain fields only.
            if (t.getClass() == JTextField.class) {
                fields.add(t);
            }
        }
        return fields;
    }

    /**
     * Runs on the event thread. row must be below the table's row count, or the selection call
     * throws.
     */
    static void select(DbObjectTable<?> panel, int row) throws Exception {
        edt(() -> panel.getTable().setRowSelectionInterval(row, row));
    }

    /** A new subscriber with one reserved identifier of type CID, selected in the editor. */
    static Subscriber withIdentifier(String name, String ident) throws Exception {
        Subscriber s = addSubscriber(name);
        FrameEditSub f = doc.getFrameSub();
        PanelIdent panel = first(f, PanelIdent.class);
        edt(() -> first(f, JTabbedPane.class).setSelectedIndex(1));
        // The identifier is added with its type left at the default. The type is changed
        // afterwards through the edit dialog.
        add(panel, d -> first(d, JFormattedTextField.class).setText(ident));
        waitFor(() -> panel.getTable().getRowCount() == 1);
        select(panel, 0);
        onDialog(d -> {
            first(d, JComboBox.class).setSelectedIndex(1);
            press(d, UIManager.getString("OptionPane.okButtonText"));
        });
        // onEdit works on the row selected just before and blocks until the handler picks type
        // index 1 and presses OK.
        edt(panel::onEdit);
        // The store takes the identifier out and puts it back when its type changes.
        waitFor(() -> s.getIdentifiers().values().stream().anyMatch(i -> i.getType() == 1));
        // Row 0 is selected again after the type change, so it is left selected for the tabs that
        // callers fill next.
        select(panel, 0);
        return s;
    }

    @Test
    void partitionWithTimeTable() throws Exception {
        Subscriber s = withIdentifier("Office", "00B100");
        PanelZone zones = first(doc.getFrameSub(), PanelZone.class);
        add(zones, d -> {
            first(d, JFormattedTextField.class).setText("01");
            plainFields(d).get(0).setText("Hall");
        });
        assertEquals(1, zones.getTable().getRowCount());
        select(zones, 0);
        PanelZoneTime times = first(doc.getFrameSub(), PanelZoneTime.class);
        add(times, d -> {
            // A combo box with no selection, index -1, becomes 0, while one that already has a
            // selection keeps it; Math.max covers both cases.
            find(d, JComboBox.class).forEach(c -> c.setSelectedIndex(Math.max(0, c.getSelectedIndex())));
            find(d, JFormattedTextField.class).get(0).setText("08:00");
            find(d, JFormattedTextField.class).get(1).setText("16:00");
        });
        assertEquals(1, times.getTable().getRowCount());
        assertEquals(1, new PartitionDAO().list(s.getId()).size());
        assertEquals(1, new TableTimeDAO().list(s.getId()).size());
    }

    @Test
    void gsmNumber() throws Exception {
        Subscriber s = withIdentifier("Garage", "00C100");
        PanelGsm gsm = first(doc.getFrameSub(), PanelGsm.class);
        add(gsm, d -> first(d, JTextField.class).setText("+48600100200"));
        assertEquals(1, gsm.getTable().getRowCount());
        assertEquals(1, new GsmDAO().list(s.getId()).size());
    }

    @Test
    void testTransmission() throws Exception {
        Subscriber s = withIdentifier("School", "00D100");
        PanelTest test = first(doc.getFrameSub(), PanelTest.class);
        // Index 0 of the first combo box is the only input. The rest of the dialog keeps its
        // defaults.
        add(test, d -> first(d, JComboBox.class).setSelectedIndex(0));
        assertEquals(1, test.getTable().getRowCount());
        assertEquals(1, new TestDAO().list(s.getId()).size());
    }

    /** Closes the editor and opens it again on s, as a second choice from the board does. */
    static void reopen(Subscriber s) throws Exception {
        FrameEditSub f = doc.getFrameSub();
        edt(() -> {
            f.setVisible(false);
            f.onEdit(s, false);
        });
    }

    @Test
    void notificationStoredAndDeletedStaysDeletedAfterReopening() throws Exception {
        Subscriber s = addSubscriber("Hotel");
        // The tab needs the notifications licence feature: the container is made directly.
        PanelNotificationContainer container = new PanelNotificationContainer();
        container.setNotifications(s.getNotifications());
        add(first(container, PanelNotification.class), d -> {
            plainFields(d).get(0).setText("Owner");
            plainFields(d).get(1).setText("+48600100300");
        });
        reopen(s);
        // The container is given s's notifications again after each reopen, so its table is
        // rebuilt from them as they are then.
        container.setNotifications(s.getNotifications());
        PanelNotification panel = first(container, PanelNotification.class);
        assertEquals(1, panel.getTable().getRowCount());
        assertEquals(1, new NotificationDAO().list(s.getId()).size());
        select(panel, 0);
        // The selected notification's filters are shown beside the table.
        assertEquals(1, find(container, PanelNotification2Filter.class).size());
        onDialog(d -> press(d, UIManager.getString("OptionPane.yesButtonText")));
        edt(panel::onDelete);
        // The database is checked right after the delete. The table check after the second reopen
        // proves the row did not come back.
        assertEquals(0, new NotificationDAO().list(s.getId()).size());
        reopen(s);
        container.setNotifications(s.getNotifications());
        assertEquals(0, panel.getTable().getRowCount());
    }

    @Test
    void alarmCodeDefinition() throws Exception {
        Subscriber s = withIdentifier("Depot", "00E100");
        PanelDefinition panel = first(doc.getFrameSub(), PanelDefinition.class);
        add(panel, d -> {
            // Fields are taken by position: index 0 gets the name and index 3 the code.
            List<JFormattedTextField> fields = find(d, JFormattedTextField.class);
            fields.get(0).setText("Burglary");
            fields.get(3).setText("130");
            first(d, JComboBox.class).setSelectedIndex(0);
        });
        assertEquals(1, panel.getTable().getRowCount());
        assertEquals("Burglary", new DefinitionDAO().list(s.getId()).iterator().next().getName());

        // Import, with no folder remembered yet: the chosen file replaces the definitions.
        File st1 = new File(Files.createTempDirectory("defs").toFile(), "defs.ST1");
        Files.writeString(st1.toPath(), "STAM-1\r\nW130:Napad\r\n");
        // The file chooser is modal, and approving it leads to a confirmation, so a second handler
        // is armed from inside the first.
        onDialog(d -> {
            first(d, JFileChooser.class).setSelectedFile(st1);
            first(d, JFileChooser.class).approveSelection();
            onDialog(q -> press(q, UIManager.getString("OptionPane.yesButtonText")));
        });
        // The Import button is found by its tooltip text.
        edt(() -> find(panel, JButton.class).stream().filter(b -> Bundle.getString("Import").equals(b.getToolTipText())).findFirst().get().doClick());
        // The wait requires the PanelMessage glass pane to be gone and the definitions to be
        // exactly the one imported name.
        waitFor(() -> !(doc.getFrameSub().getGlassPane() instanceof PanelMessage) && List.of("Napad").equals(new DefinitionDAO().list(s.getId()).stream().map(d -> d.getName()).toList()));
        // The chosen file's folder is then stored under the Dload key of the configuration.
        assertEquals(st1.getParent(), ConfigXML.getDefault().getPath("Dload"));

        // STAM-1 text is in the Mazovia code page, where 0x92 is the letter ł.
        Files.write(st1.toPath(), "STAM-1\r\nW130:W\u0092amanie\r\n".getBytes(StandardCharsets.ISO_8859_1));
        onDialog(d -> {
            first(d, JFileChooser.class).setSelectedFile(st1);
            first(d, JFileChooser.class).approveSelection();
            onDialog(q -> press(q, UIManager.getString("OptionPane.yesButtonText")));
        });
        edt(() -> find(panel, JButton.class).stream().filter(b -> Bundle.getString("Import").equals(b.getToolTipText())).findFirst().get().doClick());
        // This wait ends once the list differs from the first import. The exact check follows.
        waitFor(() -> !(doc.getFrameSub().getGlassPane() instanceof PanelMessage) && !List.of("Napad").equals(new DefinitionDAO().list(s.getId()).stream().map(d -> d.getName()).toList()));
        assertEquals(List.of("W\u0142amanie"), new DefinitionDAO().list(s.getId()).stream().map(d -> d.getName()).toList());
    }

    @Test
    void ethmModuleTakesAFreeRecord() throws Exception {
        Subscriber s = withIdentifier("Plant", "00F100");
        PanelEthm panel = first(doc.getFrameSub(), PanelEthm.class);
        add(panel, d -> {
            // Formatted field 2 takes the module name. The combo box is set by the item "3", which
            // the stored address must equal.
            find(d, JFormattedTextField.class).get(2).setText("ETHM01");
            first(d, JComboBox.class).setSelectedItem("3");
        });
        assertEquals(1, panel.getTable().getRowCount());
        Ethm e = new EthmDAO().list(s.getId()).iterator().next();
        assertEquals(3, e.getAddress());
        // No exact record number is required, only one in the range 0 to 255.
        assertTrue(e.getRecord_nr() >= 0 && e.getRecord_nr() <= 255);
    }

    @Test
    void siaIpAccount() throws Exception {
        Subscriber s = addSubscriber("Pharmacy");
        // The tab needs the SIA IP licence feature and its Add the licence's account limit: the
        // account's editor is opened directly and its account stored as the tab stores it.
        SiaIpAccount account = new SiaIpAccount();
        account.setSubscriber(s);
        PanelSiaIpAccountEditor editor = new PanelSiaIpAccountEditor(account);
        // openForNew shows a modal dialog. The handler fills the account field and presses OK, and
        // the timer is stopped in finally.
        Timer t = onDialog(d -> {
            plainFields(d).get(0).setText("A1B2");
            press(d, UIManager.getString("OptionPane.okButtonText"));
        });
        boolean[] ok = new boolean[1];
        try {
            // The boolean result is set on the event thread and must be true after OK.
            edt(() -> ok[0] = editor.openForNew(doc.getFrameSub()));
        } finally {
            t.stop();
        }
        assertTrue(ok[0]);
        new SiaIpAccountDAO().insert(editor.getEditorObject());
        assertEquals("A1B2", new SiaIpAccountDAO().list(s.getId()).iterator().next().getAccount());
    }

    @Test
    void videoDevice() throws Exception {
        Subscriber s = withIdentifier("Warehouse", "00A200");
        PanelViver panel = first(doc.getFrameSub(), PanelViver.class);
        add(panel, d -> {
            // A SecretKeyField contains plain fields of its own, so the first plain field outside
            // one gets the device id.
            plainFields(d).stream().filter(f -> !(f.getParent() instanceof SecretKeyField)).findFirst().get().setText("CAM1");
            first(d, SecretKeyField.class).setKey("secret");
        });
        assertEquals(1, panel.getTable().getRowCount());
        assertEquals("CAM1", new VavIndexDAO().list(s.getId()).get(0).getVAVId());
    }

    @Test
    void guardXConfigStored() throws Exception {
        Subscriber s = withIdentifier("Bakery", "00B200");
        // The GuardX tab is made only when the login answer sets the Pro bit.
        PanelIdentContainer[] c = new PanelIdentContainer[1];
        // setPro is static, so it is reset in finally to keep other tests from getting the Pro
        // tab.
        Dokument.setPro(true);
        try {
            edt(() -> {
                // The container is built while Pro is on, and its GuardX panel is used after Pro
                // is cleared.
                c[0] = new PanelIdentContainer();
                c[0].setIdentifiers(s.getIdentifiers());
            });
        } finally {
            Dokument.setPro(false);
        }
        JTable idents = first(c[0], PanelIdent.class).getTable();
        edt(() -> {
            // As a mouse click selects: the container follows adjusting selections.
            idents.getSelectionModel().setValueIsAdjusting(true);
            idents.setRowSelectionInterval(0, 0);
            idents.getSelectionModel().setValueIsAdjusting(false);
        });
        GuardXConfig g = first(c[0], GuardXConfig.class);
        edt(() -> {
            // Plain field 0 takes the port and field 1 the address, as the values read back below
            // show. The four password fields take the rest.
            plainFields(g).get(0).setText("4000");
            plainFields(g).get(1).setText("127.0.0.1");
            List<JPasswordField> p = find(g, JPasswordField.class);
            p.get(0).setText("KEY1");
            p.get(1).setText("1234");
            p.get(2).setText("0123456789");
            p.get(3).setText("9876543210");
            // press fails on a disabled button, and the fields were set in code, so updateValid
            // runs before Zapisz is pressed.
            g.updateValid();
            press(g, Bundle.getString("Zapisz"));
        });
        int ident = s.getIdentifiers().values().iterator().next().getIdentifier();
        GuardXConfig.Config stored = GuardXConfig.Config.create(new GuardXFileDAO().selectConfig(ident));
        assertEquals("127.0.0.1", stored.getAddress().trim());
        assertEquals(4000, stored.getPort());

        // Opened again from the stored record and saved with another port: the password keeps its
        // length byte (offset 52, after crc, port, address and key).
        edt(() -> {
            // Only the port is typed here. The password fields keep what setIdentifier loaded from
            // the record, and the byte check below depends on that.
            g.setIdentifier(s.getIdentifiers().values().iterator().next());
            plainFields(g).get(0).setText("4001");
            g.updateValid();
            press(g, Bundle.getString("Zapisz"));
        });
        byte[] data = new GuardXFileDAO().selectConfig(ident).getFileData();
        assertEquals(4001, GuardXConfig.Config.create(new GuardXFileDAO().selectConfig(ident)).getPort());
        // The value 4 matches the length of the four-character password set in the first save.
        assertEquals(4, data[52]);
    }

    @Test
    void copyIdentifierSettings() throws Exception {
        // The source subscriber gets one partition and one definition, the two things whose copies
        // are awaited at the end.
        withIdentifier("Cinema", "00C200");
        add(first(doc.getFrameSub(), PanelZone.class), d -> {
            first(d, JFormattedTextField.class).setText("01");
            plainFields(d).get(0).setText("Hall");
        });
        add(first(doc.getFrameSub(), PanelDefinition.class), d -> {
            find(d, JFormattedTextField.class).get(0).setText("Fire");
            find(d, JFormattedTextField.class).get(3).setText("110");
            first(d, JComboBox.class).setSelectedIndex(0);
        });
        Subscriber dst = withIdentifier("Theatre", "00C300");
        onDialog(d -> {
            // Typed over the mask digit by digit, as from the keyboard.
            JFormattedTextField pattern = find(d, JFormattedTextField.class).stream().filter(t -> t.getText().length() == 4).findFirst().get();
            pattern.setCaretPosition(0);
            "C2".chars().forEach(c -> pattern.replaceSelection(String.valueOf((char) c)));
            press(d, ResourceBundle.getBundle("resources/Bundle").getString("Kopiuj"));
        });
        // onCopy opens the modal copy dialog that the handler fills. The wait then polls both DAOs
        // for one partition and one definition under the target subscriber.
        edt(first(doc.getFrameSub(), PanelIdent.class)::onCopy);
        waitFor(() -> new PartitionDAO().list(dst.getId()).size() == 1 && new DefinitionDAO().list(dst.getId()).size() == 1);
    }

    @Test
    void copyOnePartition() throws Exception {
        withIdentifier("Museum", "00D200");
        add(first(doc.getFrameSub(), PanelZone.class), d -> {
            first(d, JFormattedTextField.class).setText("01");
            plainFields(d).get(0).setText("Hall");
        });
        Subscriber dst = withIdentifier("Gallery", "00D300");
        onDialog(d -> {
            JFormattedTextField pattern = find(d, JFormattedTextField.class).stream().filter(t -> t.getText().length() == 4).findFirst().get();
            pattern.setCaretPosition(0);
            "D2".chars().forEach(c -> pattern.replaceSelection(String.valueOf((char) c)));
            String one = ResourceBundle.getBundle("resources/Bundle").getString("Wybrana");
            // Selecting the button with the Wybrana text, together with zone 01, limits the copy
            // to one partition, as the final SS check shows.
            find(d, AbstractButton.class).stream().filter(b -> one.equals(b.getText())).findFirst().get().setSelected(true);
            try {
                // The zone field is read by reflection from the dialog's private field. A missing
                // field fails the test as an AssertionError.
                java.lang.reflect.Field f = d.getClass().getDeclaredField("jFormattedTextFieldZone");
                f.setAccessible(true);
                JFormattedTextField zone = (JFormattedTextField) f.get(d);
                zone.setCaretPosition(0);
                "01".chars().forEach(c -> zone.replaceSelection(String.valueOf((char) c)));
            } catch (ReflectiveOperationException ex) {
                throw new AssertionError(ex);
            }
            press(d, ResourceBundle.getBundle("resources/Bundle").getString("Kopiuj"));
        });
        edt(first(doc.getFrameSub(), PanelIdent.class)::onCopy);
        waitFor(() -> new PartitionDAO().list(dst.getId()).size() == 1);
        // The copied partition keeps SS 01, the zone typed in the dialog.
        assertEquals("01", new PartitionDAO().list(dst.getId()).get(0).getSS());
    }
}
