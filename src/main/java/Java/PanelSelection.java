/*
 * Wraps one Swing panel as drag-and-drop data under a single flavor. A drop target that asks for
 * PANEL_FLAVOR gets back the very panel instance it was built with.
 */
package Java;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.JPanel;

/**
 * Transfers a dragged panel; drop targets recognise it by PANEL_FLAVOR.
 */
public class PanelSelection implements Transferable {
    /**
     * This one flavor is built from the JPanel class and shared by every instance. Drop targets
     * compare against it with equals.
     */
    public static final DataFlavor PANEL_FLAVOR = new DataFlavor(JPanel.class, "Panel Instances");
    private final JPanel panel;

    public PanelSelection(JPanel panel) {
        this.panel = panel;
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[]{PANEL_FLAVOR};
    }

    public boolean isDataFlavorSupported(DataFlavor parFlavor) {
        return PANEL_FLAVOR.equals(parFlavor);
    }

    public Object getTransferData(DataFlavor parFlavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(parFlavor)) {
            throw new UnsupportedFlavorException(parFlavor);
        }
        // Returns the stored reference itself. Any other flavor was already rejected above.
        return panel;
    }
}
