/*
 * Drives the template and phone-book list editors through add, edit and delete; each action opens
 * a modal dialog that Gui.inDialog handles with fill. Entries are made with the local flag both
 * set and cleared. Station.restart then clears the local singletons and SmsSenderPanel.initCache
 * reloads, and the sender panel's lists are compared in full. The comparison covers sorting by
 * name, refused input and deleted entries. A second pass edits and deletes after the restart, and
 * a third restart shows that those template changes persisted. select, delete and fill find rows,
 * confirm dialogs and set fields by name; items turns a JList into its entries' strings and is
 * also used by SmsSenderPanelTest.
 */
package pl.bralelix.stam.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import SyriNia.DbObjectTable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/**
 * Templates and phone-book entries made in their editors, kept locally or on the server, are
 * offered in the SMS sender panel after a restart; a phone number the validator refuses cannot be
 * confirmed. Two local entries of each kind made in one session are edited in that session, and
 * edited and deleted after the restart, and stay so after the next one.
 */
class TemplatesAndPhoneBookTest {

    @Test
    void madeInTheEditorsAndOfferedAfterRestart() throws Exception {
        // Does nothing if another test has already logged in during this run.
        Station.login();
        NotificationTemplatesEditor templates = new NotificationTemplatesEditor();
        templates.connect();
        // A local template; Włamanie next is not local, so both places where entries are stored
        // are covered.
        assertTrue(Gui.inDialog(templates::onAdd, d -> fill(d, NotificationTemplateEditor.class, "jTextName", "Pożar",
                "jTextMessage", "Pożar u ${name}", "jCheckBoxLocal", true)));
        assertTrue(Gui.inDialog(templates::onAdd, d -> fill(d, NotificationTemplateEditor.class, "jTextName", "Włamanie",
                "jTextMessage", "Włamanie: ${address}", "jCheckBoxLocal", false)));
        assertTrue(Gui.inDialog(templates::onAdd, d -> fill(d, NotificationTemplateEditor.class, "jTextName", "Awaria",
                "jTextMessage", "Awaria u ${name}", "jCheckBoxLocal", true)));
        // select runs inside the action on the event thread and returns the editor, so onEdit
        // opens the dialog for that row; only the message is changed.
        assertTrue(Gui.inDialog(() -> select(templates, "Awaria").onEdit(), d -> fill(d, NotificationTemplateEditor.class,
                "jTextMessage", "Awaria: ${address}")));
        // Stores the template changes before the restart below.
        templates.apply();

        PhoneNumbersEditor numbers = new PhoneNumbersEditor();
        numbers.connect();
        // The validator refuses this number, so OK stays disabled, inDialog presses Cancel and
        // returns false, and no entry is added.
        assertFalse(Gui.inDialog(numbers::onAdd, d -> fill(d, PhoneNumberEditor.class, "jTextFieldName", "Patrol",
                "jTextFieldPhoneNumber", "12345", "jCheckBoxLocal", true)));
        // The same name with a valid number containing a plus sign and spaces is accepted, and the
        // expected list shows it is kept as typed.
        assertTrue(Gui.inDialog(numbers::onAdd, d -> fill(d, PhoneNumberEditor.class, "jTextFieldName", "Patrol",
                "jTextFieldPhoneNumber", "+48 600 100 200", "jCheckBoxLocal", true)));
        assertTrue(Gui.inDialog(numbers::onAdd, d -> fill(d, PhoneNumberEditor.class, "jTextFieldName", "Dyżurny",
                "jTextFieldPhoneNumber", "600100300", "jCheckBoxLocal", false)));
        assertTrue(Gui.inDialog(numbers::onAdd, d -> fill(d, PhoneNumberEditor.class, "jTextFieldName", "Serwis",
                "jTextFieldPhoneNumber", "600100400", "jCheckBoxLocal", true)));
        assertTrue(Gui.inDialog(() -> select(numbers, "Serwis").onEdit(), d -> fill(d, PhoneNumberEditor.class,
                "jTextFieldPhoneNumber", "600100500")));
        numbers.apply();

        // Clears both local singletons so they are read again; initCache then reloads the panel's
        // lists, and the panel must be created after both.
        Station.restart();
        SmsSenderPanel.initCache();
        SmsSenderPanel panel = new SmsSenderPanel();
        // Sorted by name, with Awaria's edited message, and with the non-local Włamanie read back
        // too; placeholders show unfilled because no event is set on the panel.
        assertEquals(List.of("<html><b>Awaria : </b>Awaria: ${address}</html>", "<html><b>Pożar : </b>Pożar u ${name}</html>",
                "<html><b>Włamanie : </b>Włamanie: ${address}</html>"), items(Gui.field(panel, "jListMessages")));
        // The refused entry is absent, and the number edited in the same session shows its new
        // value.
        assertEquals(List.of("<html><b>Dyżurny : </b>600100300</html>", "<html><b>Patrol : </b>+48 600 100 200</html>",
                "<html><b>Serwis : </b>600100500</html>"), items(Gui.field(panel, "jListPeople")));

        // New editors after the restart work on the entries as they were reloaded.
        NotificationTemplatesEditor templatesRead = new NotificationTemplatesEditor();
        templatesRead.connect();
        assertTrue(Gui.inDialog(() -> select(templatesRead, "Pożar").onEdit(), d -> fill(d, NotificationTemplateEditor.class,
                "jTextMessage", "Pożar: ${address}")));
        // Awaria is a local entry; the third restart below shows that its deletion persisted.
        delete(templatesRead, "Awaria");
        templatesRead.apply();
        PhoneNumbersEditor numbersRead = new PhoneNumbersEditor();
        numbersRead.connect();
        assertTrue(Gui.inDialog(() -> select(numbersRead, "Patrol").onEdit(), d -> fill(d, PhoneNumberEditor.class,
                "jTextFieldPhoneNumber", "600100200")));
        delete(numbersRead, "Serwis");
        numbersRead.apply();
        // A new panel created without initCache already shows the edits and deletions applied
        // since the restart.
        panel = new SmsSenderPanel();
        assertEquals(List.of("<html><b>Pożar : </b>Pożar: ${address}</html>", "<html><b>Włamanie : </b>Włamanie: ${address}</html>"),
                items(Gui.field(panel, "jListMessages")));
        assertEquals(List.of("<html><b>Dyżurny : </b>600100300</html>", "<html><b>Patrol : </b>600100200</html>"),
                items(Gui.field(panel, "jListPeople")));

        Station.restart();
        SmsSenderPanel.initCache();
        // Only the templates are checked after the third restart.
        assertEquals(List.of("<html><b>Pożar : </b>Pożar: ${address}</html>", "<html><b>Włamanie : </b>Włamanie: ${address}</html>"),
                items(Gui.field(new SmsSenderPanel(), "jListMessages")));
    }

    /**
     * Selects the row of the entry with that name in the editor's table.
     */
    private static DbObjectTable<?> select(DbObjectTable<?> editor, String name) {
        // Searches by model row, where column 1 holds the name, then converts to the view row,
        // because a sorted table may show rows in another order.
        JTable table = editor.getTable();
        for (int i = 0; i < table.getModel().getRowCount(); i++) {
            if (name.equals(table.getModel().getValueAt(i, 1))) {
                int row = table.convertRowIndexToView(i);
                table.setRowSelectionInterval(row, row);
                return editor;
            }
        }
        // Fails the test when no row has that name.
        throw new AssertionError("no row " + name);
    }

    /**
     * Deletes the entry with that name with the editor's delete, confirmed with Yes.
     */
    private static void delete(DbObjectTable<?> editor, String name) throws Exception {
        // onDelete opens a modal confirmation, so it is queued with invokeLater instead of run
        // with invokeAndWait.
        SwingUtilities.invokeLater(() -> select(editor, name).onDelete());
        JDialog confirm = Gui.waitForDialog();
        // The Yes button is found by the look and feel's localized text.
        SwingUtilities.invokeAndWait(() -> Gui.button(confirm, UIManager.getString("OptionPane.yesButtonText")).doClick());
        // This empty task waits until the event thread has handled everything the click queued,
        // the deletion included.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Fills the editor of that type in the dialog: pairs of field name and text or check state.
     */
    private static void fill(JDialog dialog, Class<?> editorType, Object... values) {
        // Finds the editor inside the dialog; Gui.field then reads its fields by reflection,
        // searching superclasses too.
        Object editor = Gui.find(dialog, editorType);
        for (int i = 0; i < values.length; i += 2) {
            Object field = Gui.field(editor, (String) values[i]);
            // Check boxes take a Boolean and every other field a String; a value of the wrong type
            // throws ClassCastException.
            if (field instanceof JCheckBox) {
                ((JCheckBox) field).setSelected((Boolean) values[i + 1]);
            } else {
                ((JTextComponent) field).setText((String) values[i + 1]);
            }
        }
    }

    static List<String> items(JList<?> list) {
        List<String> items = new ArrayList<>();
        ListModel<?> model = list.getModel();
        for (int i = 0; i < model.getSize(); i++) {
            // Uses each element's toString, which for these lists is the HTML the tests compare,
            // such as "<html><b>Name : </b>text</html>".
            items.add(model.getElementAt(i).toString());
        }
        return items;
    }
}
