/*
 * One object acts as gesture listener, drag source listener and transferable.
 * dragGestureRecognized paints the child into an ARGB image, gives the image and the grab point to
 * the parent, then starts a move drag with this object as both the data and the listener. Because
 * of that, dragDropEnd arrives here and clears the parent's drag object.
 */
package Java;

import SyriNia.DragObject;
import SyriNia.DragParent;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Starts dragging a DragObject inside its DragParent: the parent gets the object, the grabbed
 * point and a picture of the object when the drag starts, and nulls when it ends. The dragged
 * panel itself is the transferred data.
 */
public class PanelDragGestureListener extends DragSourceAdapter implements DragGestureListener, Transferable {

    private static final DataFlavor PANEL_FLAVOR = new DataFlavor(JPanel.class, "Panel Instances");
    private final DragParent parent;
    private final DragObject child;
    private boolean enabled = true;

    public PanelDragGestureListener(DragParent parent, DragObject child) {
        this.parent = parent;
        this.child = child;
    }

    /**
     * A disabled listener ignores drag gestures.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void dragGestureRecognized(DragGestureEvent dge) {
        if (!enabled) {
            return;
        }
        Component c = (Component) child;
        // The image takes the child's current size; a width or height of zero makes the
        // BufferedImage constructor throw IllegalArgumentException.
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        c.paint(g);
        g.dispose();
        // The picture is handed over before the drag object, so the parent already has it when it
        // learns what is being dragged.
        parent.setDragImage(image);
        parent.setDragObject(child, dge.getDragOrigin());
        dge.startDrag(DragSource.DefaultMoveDrop, this, this);
    }

    @Override
    public void dragDropEnd(DragSourceDropEvent dsde) {
        // Runs when the drag ends, whether or not the drop succeeded, and clears both the parent's
        // object and its grab point.
        parent.setDragObject(null, null);
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[]{PANEL_FLAVOR};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return PANEL_FLAVOR.equals(flavor);
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        // Hands out the child itself, so the drop target receives the dragged component rather
        // than a description of it.
        return child;
    }
}
