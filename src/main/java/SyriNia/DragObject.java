package SyriNia;

import java.awt.Point;

/**
 * A component that can be dragged inside its DragParent (a subscriber tile, a map marker).
 */
public interface DragObject {

    /**
     * These match the Component signatures, so a Swing component meets this interface with no
     * extra code.
     */
    Point getLocation();

    void setLocation(int x, int y);

    void setSize(int width, int height);
}
