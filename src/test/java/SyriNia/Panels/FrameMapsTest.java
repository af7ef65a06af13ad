/*
 * Checks that a subscriber's maps window, opened from subscriber 1's entry in the main table,
 * shows a marker on the second map and that a new alarm for the seeded zone turns that marker's
 * state from 0 to 1. The maps and the marker row are written by SQL before login, so the store
 * that is rebuilt after login already holds them. The test then selects the second row on the
 * event dispatch thread and polls until the marker's state changes.
 */
package SyriNia.Panels;

import static org.junit.jupiter.api.Assertions.assertEquals;

import DAO.EventDAO;
import DAO.StoreSubscriber;

import SOLVANO.FrameMaps;
import SOLVANO.FrameTable;

import STAM.BaseObject.Zdarzenie;
import STAM.Dokument;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** The maps of a subscriber from the board's tile, with a marker that follows an alarm of its zone. */
class FrameMapsTest extends Station {

    @Test
    void markerFollowsAlarm() throws Exception {
        // A blank 40 by 30 image encoded as PNG gives both map rows readable image bytes.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        sql("INSERT INTO Maps VALUES (1, 1, 'Cellar', ?), (2, 1, 'Ground floor', ?);", png.toByteArray(), png.toByteArray());
        // The single marker row; the test finds its marker only after it selects the table's
        // second row, not the first.
        sql("INSERT INTO SubMaps VALUES (2, 10, 0, '20,10');");
        login();
        Dokument.setPro(true); // as the login answer of a Pro station would set it
        // Destroying the store first makes the following macroGetAll build it again, now with Pro
        // set.
        StoreSubscriber.destroy(); // and the session start loads the store with it
        StoreSubscriber.getDefault().macroGetAll();

        onEdt(() -> {
            FrameTable.getInstance().getObject(1).onMaps();
            return null;
        });
        waitFor(() -> window(PicturesList.class) instanceof FrameMaps);
        Frame maps = (Frame) window(PicturesList.class);
        PictureObjectView marker = onEdt(() -> {
            JTable table = find(maps, PicturesList.class).getTable();
            assertEquals(2, table.getRowCount());
            // Selecting while adjusting is true and then clearing it makes the model fire a final
            // event with adjusting false, which a listener that skips adjusting events still
            // handles.
            table.getSelectionModel().setValueIsAdjusting(true);
            table.setRowSelectionInterval(1, 1);
            table.getSelectionModel().setValueIsAdjusting(false);
            return find(maps, PictureObjectView.class);
        });
        assertEquals(0, marker.getPictureObject().getActualState());

        // Ident 4660, SS 01 and CCC 001 match the station and zone 10 that Station seeds for
        // subscriber 1.
        Zdarzenie alarm = new Zdarzenie();
        alarm.setKind(1);
        alarm.setIdent(4660);
        alarm.setSubId(1);
        alarm.setSS("01");
        alarm.setCCC("001");
        alarm.setServe(0);
        new EventDAO().insert_(alarm);
        // The state changes asynchronously once the event is stored, so it is polled rather than
        // asserted at once.
        waitFor(() -> marker.getPictureObject().getActualState() == 1);
    }
}
