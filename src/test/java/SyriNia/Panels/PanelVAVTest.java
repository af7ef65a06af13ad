/*
 * Opens the video window for a stored event and steps through its frames. The SQL seeds event 7, a
 * Reakcje row that names VAV1 and C1, and three VideoPicture rows for that device with indexes 0
 * to 2. The test checks that the window is a FrameVAV and waits until the slider's maximum reaches
 * 2, which covers three frames. It then stops playback and clicks next until the slider sits one
 * place further on, wrapping after the last frame.
 */
package SyriNia.Panels;

import static org.junit.jupiter.api.Assertions.assertEquals;

import SOLVANO.FrameVAV;

import STAM.BaseObject.Zdarzenie;
import STAM.VideoWindowsManager;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JSlider;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.Test;

/** The video of a served VAV event, its frames from the station's VideoPicture table. */
class PanelVAVTest extends Station {

    @Test
    void stepThroughFrames() throws Exception {
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        // A blank 32 by 24 JPEG serves as the bytes of every frame.
        ImageIO.write(new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        sql("INSERT INTO Zdarzenie (id, linia, kiedy, ident, abonent_id, kind, text, obsl, kindIdent, systemTime)"
                + " VALUES (7, 200, '2026-01-02 10:00:00', 4660, 1, 1, 'Video', 18, 1, '2026-01-02 10:00:00');"
                + "INSERT INTO Reakcje VALUES (7, '2026-01-02 10:00:00', 'VAV1', 10, '', 'C1', 1);");
        // Frame i gets index_jpg i and a time i seconds later; with i below 3 the single digit
        // keeps the timestamp well formed.
        for (int i = 0; i < 3; i++) {
            sql("INSERT INTO VideoPicture (VideoDeviceId, connect, camera, date, index_jpg, type, jpg)"
                    + " VALUES ('VAV1', 'C1', 0, '2026-01-02 10:00:0" + i + "', " + i + ", 4, ?);", jpg.toByteArray());
        }
        login();
        // The id, line, subscriber and ident match the event row seeded above.
        Zdarzenie event = new Zdarzenie();
        event.setIndex(7);
        event.setLine(200);
        event.setSubId(1);
        event.setIdent(4660);
        onEdt(() -> {
            VideoWindowsManager.getDefault().openWindow(null, event);
            return null;
        });
        // The video window is the showing window that holds a JSlider.
        Window video = window(JSlider.class);
        assertEquals(FrameVAV.class, video.getClass());
        JSlider slider = find(video, JSlider.class);
        // The maximum reaches 2 only once all three frames are loaded, so it is polled.
        waitFor(() -> slider.getMaximum() == 2);
        // Clicking stop and reading the position in one EDT call leaves playback no moment to
        // advance between the two.
        int at = onEdt(() -> {
            button(video, "buttonStop").doClick();
            return slider.getValue();
        });
        // Next is clicked on each poll until the value equals at + 1 modulo 3; for example, from 2
        // the expected value is 0.
        waitFor(() -> {
            button(video, "buttonNext").doClick();
            return slider.getValue() == (at + 1) % 3;
        });
    }

    /**
     * Returns the first toggle button whose ImageIcon description contains the text; get() throws
     * NoSuchElementException when no button matches.
     */
    private static JToggleButton button(Window w, String icon) {
        return all(w, JToggleButton.class).stream()
                .filter(b -> b.getIcon() instanceof ImageIcon && ((ImageIcon) b.getIcon()).getDescription().contains(icon)).findFirst().get();
    }
}
