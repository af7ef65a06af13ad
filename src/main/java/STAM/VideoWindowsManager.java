package STAM;

import STAM.BaseObject.ArchiveLog;
import STAM.BaseObject.Zdarzenie;

import SOLVANO.FrameVAV;

import java.util.HashMap;

/**
 * The open video verification windows, one per event: opening an event again brings its window
 * to the front.
 */
public class VideoWindowsManager {

    /**
     * Created on first use. getDefault has no locking, so call it from one thread only.
     */
    private static VideoWindowsManager instance;
    private final HashMap<Integer, FrameVAV> windows = new HashMap<>();

    public static VideoWindowsManager getDefault() {
        if (instance == null) {
            instance = new VideoWindowsManager();
        }
        return instance;
    }

    /**
     * @param archiveLog archive the event was read from, or null for the main log
     */
    public void openWindow(ArchiveLog archiveLog, Zdarzenie event) {
        // Windows are keyed by the event's index alone.
        FrameVAV frame = windows.get(event.getIndex());
        if (frame == null) {
            // FrameVAV shows itself.
            windows.put(event.getIndex(), new FrameVAV(event, archiveLog));
        } else {
            frame.setVisible(true);
            frame.toFront();
        }
    }

    /**
     * Called by the window while it closes.
     */
    public void closeWindow(FrameVAV frame) {
        // If this is not called, the map keeps the closed frame, and openWindow only makes that
        // old frame visible again.
        windows.remove(frame.getEvent().getIndex());
    }
}
