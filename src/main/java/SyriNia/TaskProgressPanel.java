package SyriNia;

import SOLVANO.FrameConfig;

/**
 * Postęp zadania STAMBOX na szybie okna konfiguracji; wiersze postępu przychodzą metodą 1,
 * na końcu tekst "OK" albo "Error".
 */
public class TaskProgressPanel extends PanelProgressSearchCard {

    public TaskProgressPanel(FrameConfig frame) {
        // All behaviour is inherited from PanelProgressSearchCard; this class adds only the
        // constructor.
        super(frame);
    }
}
