/*
 * Checks that the button on the card view in the main window opens the matching state window, and
 * that the window's Off hook button reaches the server. Station.login seeds a config row for card
 * 3 on COM2 and logs in as admin. The click and the window lookup run together on the event
 * thread. hooked() then counts matching event rows in the server's SQLite file until there is
 * exactly one.
 */
package SOLVANO;

import static org.junit.jupiter.api.Assertions.assertTrue;

import SyriNia.CardMainView;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

class FrameStateCardTest extends StandIn {

    @Test
    void cardButtonOpensItsStateWindowWhoseButtonTakesTheLineOffHook() throws Exception {
        Station.login(
                "INSERT INTO config (name, value, kind, serial, version) VALUES ('card', '3', 1, 'COM2', 'PH-1.0')");
        // The card view only appears some time after login, and find returns null until then, so
        // the lookup is retried.
        Station.waitFor(() -> Station.find(FrameMain.getInstance(), CardMainView.class, null) != null);
        FrameStateCard state = Station.onEdt(() -> {
            CardMainView card = Station.find(FrameMain.getInstance(), CardMainView.class, null);
            Station.find(card, JButton.class, null).doClick();
            return Station.frame(FrameStateCard.class);
        });
        // The seeded card value 3 is expected as the title's prefix. The full title is passed as
        // the failure message.
        assertTrue(state.getTitle().startsWith("3-"), state.getTitle());
        assertTrue(Station.onEdt(() -> Station.click(state, "Off hook")));
        Station.waitFor(() -> hooked());
    }

    /** The stand-in writes the card commands it takes as station events. */
    private boolean hooked() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(dir, "stam.db").getPath());
                ResultSet r = c.createStatement().executeQuery("SELECT count(*) FROM Zdarzenie WHERE text='CARD 3 COM2 ODB'")) {
            return r.getInt(1) == 1;
        }
    }
}
