package SyriNia;

import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * Container in which DragObjects are dragged (the subscriber table, a map).
 */
public interface DragParent {

    void setDragImage(BufferedImage dragImage);

    /**
     * Called when a drag starts, with the point grabbed in the object's own coordinates, and with
     * nulls when it ends.
     */
    void setDragObject(DragObject dragObject, Point dragOrigin);
}
