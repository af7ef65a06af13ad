/*
 * Checks that the subscriber board builds one LED per subscriber and that an unhandled event
 * inserted from another thread changes only the alarmed subscriber's icon. It also checks that the
 * search window selects subscribers by number and by name. Finally it adds a subscriber, refreshes
 * it on a separate thread while an iterator over the store is open, and expects the board to gain
 * that subscriber.
 */
package SOLVANO;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import DAO.EventDAO;
import DAO.StoreSubscriber;

import STAM.BaseObject.Subscriber;
import STAM.BaseObject.Zdarzenie;
import STAM.RefreshSubscriber;

import SyriNia.myLedTable;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class FrameTableTest extends StandIn {

    @Test
    void boardShowsEachSubscriberFollowsItsEventsAndFindsIt() throws Exception {
        Station.login();
        FrameTable table = Station.onEdt(() -> {
            FrameTable t = FrameTable.getInstance();
            t.setVisible(true);
            return t;
        });
        myLedTable first = table.getObject(1);
        myLedTable second = table.getObject(2);
        assertNotNull(first);
        assertNotNull(second);
        // Only subscribers 1 and 2 exist at this point, so there is no LED for 3.
        assertNull(table.getObject(3));
        // Icons are compared by reference, so any replacement icon counts as a change.
        Icon before = Station.onEdt(() -> ((JLabel) first.getFocusObject()).getIcon());
        Icon secondBefore = Station.onEdt(() -> ((JLabel) second.getFocusObject()).getIcon());

        Zdarzenie alarm = new Zdarzenie();
        alarm.setSubId(1);
        alarm.setIdent(4660);
        alarm.setKind(1);
        alarm.setServe(Zdarzenie.EVENT_NIEOBSLUZONE);
        // Inserted from a separate thread, so the board has to pick up the event from outside the
        // event thread.
        new Thread(() -> new EventDAO().insert_(alarm)).start();
        Station.waitFor(() -> ((JLabel) first.getFocusObject()).getIcon() != before);
        // The second subscriber's icon must stay the very same object.
        assertSame(secondBefore, Station.onEdt(() -> ((JLabel) second.getFocusObject()).getIcon()));

        FrameSeekTable seek = Station.onEdt(() -> {
            Station.click(table, "Search");
            return Station.frame(FrameSeekTable.class);
        });
        find(seek, "No.", "jTextFieldSubLp", "2");
        assertSame(second, table.getSelectedMyLedTable());
        // A lowercase fragment of the name is enough to select the first subscriber.
        find(seek, "Name", "jTextFieldSubName", "kowal");
        assertSame(first, table.getSelectedMyLedTable());
        // A number field left empty finds nothing and keeps the selection.
        find(seek, "No.", "jTextFieldSubLp", "");
        assertSame(first, table.getSelectedMyLedTable());

        // A subscriber refreshed from another thread while the board goes through the store.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(dir, "stam.db").getPath());
                Statement st = c.createStatement()) {
            st.executeUpdate("INSERT INTO Abonent (abonent_id, number, imie, adres, tel) VALUES (3, 3, 'Wisniewski', 'Krotka 1', '700300400');"
                    + "INSERT INTO Subscriber2Area (subscriber_id, area_id) VALUES (3, 1);");
        }
        // One element is taken before the refresh. The next one must still be the store's own
        // object for id 1, so the open iterator keeps working across the refresh.
        Iterator<Subscriber> all = StoreSubscriber.getDefault().getFinder().getAll().iterator();
        all.next();
        Thread refresh = new Thread(new RefreshSubscriber(3));
        refresh.start();
        refresh.join();
        assertSame(StoreSubscriber.getDefault().getFinder().findById(1), all.next());
        Station.waitFor(() -> table.getObject(3) != null);
    }

    /**
     * Picks the search mode by clicking the button labelled kind, writes text into the private
     * field named field, then presses Search, all in one event-thread step.
     */
    private static void find(FrameSeekTable seek, String kind, String field, String text) throws Exception {
        Station.onEdt(() -> {
            Station.click(seek, kind);
            java.lang.reflect.Field f = FrameSeekTable.class.getDeclaredField(field);
            f.setAccessible(true);
            ((JTextField) f.get(seek)).setText(text);
            Station.click(seek, "Search");
            return null;
        });
    }
}
