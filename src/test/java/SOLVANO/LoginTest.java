package SOLVANO;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import DAO.UserDAO;

import STAM.Factory;

import SyriNia.PanelMessage;

import java.time.Duration;

import org.junit.jupiter.api.Test;

/** Log in to the server, keep the session, log out. */
class LoginTest extends StandIn {

    @Test
    void operatorLogsInKeepsTheSessionAndLogsOut() throws Exception {
        login("admin", "admin");
        waitFor(() -> FrameMain.getInstance().isVisible());
        // The operator's row, rights included, comes from the server after the login.
        assertEquals(1, Factory.getUser().getId());

        // Tasks queued later in the session still reach the server.
        Thread.sleep(500);
        // The list runs on its own thread and fails after 20 s, so a hung request fails the test
        // instead of blocking it. Admin is the only user.
        assertEquals(1, assertTimeoutPreemptively(Duration.ofSeconds(20), () -> new UserDAO().list().size()));

        Factory.getDocument().logout(false);
        waitFor(() -> Factory.getFrameLogin().isVisible());
        assertFalse(FrameMain.getInstance().isVisible());
    }

    @Test
    void wrongPasswordShowsTheServersRefusal() throws Exception {
        login("admin", "wrong");
        // The refusal is shown as a PanelMessage in the login window's glass pane.
        waitFor(() -> Factory.getFrameLogin().getGlassPane() instanceof PanelMessage
                && Factory.getFrameLogin().getGlassPane().isVisible());
        assertFalse(FrameMain.getInstance().isVisible());
    }
}
