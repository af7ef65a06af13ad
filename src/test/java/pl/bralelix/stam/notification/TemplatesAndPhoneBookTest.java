package pl.bralelix.stam.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/**
 * J37: templates and phone-book entries made in their editors, kept locally or on the server, are
 * offered in the SMS sender panel after a restart; a phone number the validator refuses cannot be
 * confirmed.
 */
class TemplatesAndPhoneBookTest {

    @Test
    void madeInTheEditorsAndOfferedAfterRestart() throws Exception {
        Station.login();
        NotificationTemplatesEditor templates = new NotificationTemplatesEditor();
        templates.connect();
        assertTrue(Gui.inDialog(templates::onAdd, d -> fill(d, NotificationTemplateEditor.class, "jTextName", "Pożar",
                "jTextMessage", "Pożar u ${name}", "jCheckBoxLocal", true)));
        assertTrue(Gui.inDialog(templates::onAdd, d -> fill(d, NotificationTemplateEditor.class, "jTextName", "Włamanie",
                "jTextMessage", "Włamanie: ${address}", "jCheckBoxLocal", false)));
        templates.apply();

        PhoneNumbersEditor numbers = new PhoneNumbersEditor();
        numbers.connect();
        assertFalse(Gui.inDialog(numbers::onAdd, d -> fill(d, PhoneNumberEditor.class, "jTextFieldName", "Patrol",
                "jTextFieldPhoneNumber", "12345", "jCheckBoxLocal", true)));
        assertTrue(Gui.inDialog(numbers::onAdd, d -> fill(d, PhoneNumberEditor.class, "jTextFieldName", "Patrol",
                "jTextFieldPhoneNumber", "+48 600 100 200", "jCheckBoxLocal", true)));
        assertTrue(Gui.inDialog(numbers::onAdd, d -> fill(d, PhoneNumberEditor.class, "jTextFieldName", "Dyżurny",
                "jTextFieldPhoneNumber", "600100300", "jCheckBoxLocal", false)));
        numbers.apply();

        Station.restart();
        SmsSenderPanel.initCache();
        SmsSenderPanel panel = new SmsSenderPanel();
        assertEquals(List.of("<html><b>Pożar : </b>Pożar u ${name}</html>", "<html><b>Włamanie : </b>Włamanie: ${address}</html>"),
                items(Gui.field(panel, "jListMessages")));
        assertEquals(List.of("<html><b>Dyżurny : </b>600100300</html>", "<html><b>Patrol : </b>+48 600 100 200</html>"),
                items(Gui.field(panel, "jListPeople")));
    }

    /**
     * Fills the editor of that type in the dialog: pairs of field name and text or check state.
     */
    private static void fill(JDialog dialog, Class<?> editorType, Object... values) {
        Object editor = Gui.find(dialog, editorType);
        for (int i = 0; i < values.length; i += 2) {
            Object field = Gui.field(editor, (String) values[i]);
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
            items.add(model.getElementAt(i).toString());
        }
        return items;
    }
}
