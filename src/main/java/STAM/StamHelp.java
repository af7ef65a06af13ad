package STAM;

import java.awt.Component;

import javax.help.CSH;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.RootPaneContainer;

/**
 * Podpięcie komponentu pod podręczny Help zapisany w pliku .hs
 */
public class StamHelp {

    /**
     * Utworzenie kojarzenia pomiędzy elementem panelu a stroną indeksu w helpie.
     * @param targetComponent komponent który otrzymuje pomoc
     * @param helpID identyfikator strony pomocy
     */
    public static void install(Component targetComponent, String helpID) {
        // For top-level windows the help id is attached to the root pane rather than the window
        // itself.
        if (targetComponent instanceof JFrame) {
            RootPaneContainer ref = (RootPaneContainer) targetComponent;
            targetComponent = ref.getRootPane();
        } else if (targetComponent instanceof JDialog) {
            RootPaneContainer ref = (RootPaneContainer) targetComponent;
            targetComponent = ref.getRootPane();
        }
        CSH.setHelpIDString(targetComponent, helpID);
    }
                
}
