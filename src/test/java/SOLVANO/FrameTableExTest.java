/*
 * Opens the details window of two board tiles and checks that each shows only its own subscriber's
 * data. It then checks that an operator with limited rights does not see the delete-all alarms
 * button. The data comes from rows seeded through Station.login, plus one unserved alarm inserted
 * on another thread. text() gathers every label, text field and list item of a window into one
 * newline-separated string, and the assertions search that string.
 */
package SOLVANO;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import DAO.EventDAO;

import STAM.BaseObject.User;
import STAM.BaseObject.Zdarzenie;
import STAM.Factory;

import SyriNia.myLedTable;

import XML.Lang_2;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.ListModel;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

class FrameTableExTest extends StandIn {

    @Test
    void detailsOfEachTileShowItsOwnSubscriber() throws Exception {
        Station.login(
                "INSERT INTO Shortcuts (subscriber_id, name, hint, action) VALUES (2, 'Brama', 'otwiera brame', '')",
                "INSERT INTO tableZone (ident, SS, `desc`) VALUES (4660, '01', 'Biuro')");
        FrameTable table = Station.onEdt(FrameTable::getInstance);
        Zdarzenie alarm = new Zdarzenie();
        alarm.setSubId(2);
        alarm.setIdent(22136);
        alarm.setKind(1);
        alarm.setText("Napad");
        alarm.setServe(Zdarzenie.EVENT_NIEOBSLUZONE);
        // The insert runs on its own thread. The wait below polls tile 2's window until the
        // alarm's text shows, for at most the 10 s that Station.waitFor allows.
        new Thread(() -> new EventDAO().insert_(alarm)).start();
        Station.waitFor(() -> text(open(table.getObject(2))).contains("Napad"));

        // Tile 1 must show subscriber 1's name, identifier and seeded zone. It must show nothing
        // of subscriber 2, whose shortcut and alarm belong to tile 2.
        String first = text(open(table.getObject(1)));
        String second = text(open(table.getObject(2)));
        assertTrue(first.contains("Kowalski") && first.contains("1234") && first.contains("Biuro"), first);
        assertFalse(first.contains("Nowak") || first.contains("Brama") || first.contains("Napad"), first);
        assertTrue(second.contains("Nowak") && second.contains("5678") && second.contains("Brama"), second);
        assertFalse(second.contains("Kowalski") || second.contains("Biuro"), second);

        // An operator with the trouble-delete right only is not offered the delete-all of alarms.
        Factory.getDocument().getOperator().setAccess(User.HIST_BROWSING + User.EVENT_SERVISE + User.DEL_AWARIA);
        FrameTableEx ex = open(table.getObject(2));
        // Tabs are matched by component name, not by title. Info is selected before Alarm, so
        // Alarm ends up selected when both exist. The button is then looked up by its localized
        // text.
        boolean deleteAll = Station.onEdt(() -> {
            JTabbedPane tabs = Station.find(ex, JTabbedPane.class, null);
            for (String name : new String[]{"Info", "Alarm"}) {
                for (int i = 0; i < tabs.getTabCount(); i++) {
                    if (name.equals(tabs.getComponentAt(i).getName())) {
                        tabs.setSelectedIndex(i);
                    }
                }
            }
            return Station.find(ex, JButton.class, Lang_2.getText("button", "skasuj_wszystkie")).isVisible();
        });
        assertFalse(deleteAll);
    }

    /**
     * Opening the window and fetching it both happen in one event-thread call, so the window is
     * read right after the tile opens it.
     */
    private static FrameTableEx open(myLedTable led) throws Exception {
        return Station.onEdt(() -> {
            led.onOpenFrameTableEx();
            return led.getFrameTableEx();
        });
    }

    /** The texts of the window: labels, text fields and list items. */
    private static String text(Container c) throws Exception {
        return Station.onEdt(() -> {
            StringBuilder b = new StringBuilder();
            collect(c, b);
            return b.toString();
        });
    }

    /**
     * Walks the component tree depth first, in component order. A label or text component adds its
     * text; a list adds each model element, and every entry is followed by a newline. Each
     * Container child is also searched, so panels of tabs that are not selected are included too.
     */
    private static void collect(Container c, StringBuilder b) {
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel) {
                b.append(((JLabel) child).getText()).append('\n');
            } else if (child instanceof JTextComponent) {
                b.append(((JTextComponent) child).getText()).append('\n');
            } else if (child instanceof JList) {
                ListModel<?> m = ((JList<?>) child).getModel();
                for (int i = 0; i < m.getSize(); i++) {
                    b.append(m.getElementAt(i)).append('\n');
                }
            }
            if (child instanceof Container) {
                collect((Container) child, b);
            }
        }
    }
}
