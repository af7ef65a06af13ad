package SyriNia;

import org.jdesktop.swingx.JXBusyLabel;

/**
 * Wskaźnik zajętości: kręci się od start() do stop().
 */
public class BusyLabel extends JXBusyLabel {

    /**
     * Call start and stop on the event dispatch thread, like any other Swing state change.
     */
    public void start() {
        setBusy(true);
    }

    public void stop() {
        setBusy(false);
    }
}
