/*
 * Launches the GuardX program from tile 1 of the board, using the script named by the GuardX_path
 * property. It then waits until row 1 of the server's GuardXFile table holds the marker text that
 * the script writes. This shows that the program's change to the configuration is stored back.
 */
package SOLVANO;

import STAM.StamProperties;

import SyriNia.myLedTable;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

class GuardXTest extends StandIn {

    @Test
    void tileLaunchWritesTheProgramsChangeBack() throws Exception {
        // 84 bytes: an empty configuration in the layout of GuardXConfig.Config.
        Station.login("INSERT INTO GuardXFile VALUES (1, 4660, 'FTCP.BIN', '2020-01-01 00:00:00', zeroblob(84));");
        StamProperties.getDefault().set("GuardX_path", new File("stubs/guardx/GuardX.sh").getAbsolutePath());
        myLedTable tile = Station.onEdt(() -> {
            FrameTable t = FrameTable.getInstance();
            t.setVisible(true);
            return t.getObject(1);
        });
        tile.onGuardX();
        // stored() decodes the blob as ISO-8859-1, which maps each byte to exactly one char, so
        // the marker is searched byte for byte. Any read failure is rethrown unchecked and ends
        // the wait.
        waitFor(() -> stored().contains("edited by the GuardX stand-in"));
    }

    private static String stored() {
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(dir, "stam.db").getPath());
                ResultSet r = c.createStatement().executeQuery("SELECT dataFile FROM GuardXFile WHERE id = 1")) {
            return new String(r.getBytes(1), StandardCharsets.ISO_8859_1);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
