package SyriNia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

/**
 * Tabbed pane whose tabs may carry a close icon; a click on the icon removes the tab. The icon is
 * painted as the tab's icon, so the children of the pane stay the tab components alone.
 */
public class CloseableTabbedPane extends JTabbedPane {

    public CloseableTabbedPane() {
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // A click outside every tab gives -1.
                int index = indexAtLocation(evt.getX(), evt.getY());
                if (index < 0) {
                    return;
                }
                Icon icon = getIconAt(index);
                // Only a click inside the crossed box closes the tab. A click on the title or on
                // the tab's own icon selects it as usual.
                if (icon instanceof CloseTabIcon && ((CloseTabIcon) icon).getBounds().contains(evt.getX(), evt.getY())) {
                    remove(index);
                }
            }
        });
    }

    /**
     * @param paintCloseIcon true puts the close icon before the given icon (which may be null)
     */
    public void insertTab(String title, Component component, Icon icon, int index, boolean paintCloseIcon) {
        if (paintCloseIcon) {
            // getIconAt returns this wrapper, which is how a click is matched to it. Replacing the
            // icon later with setIconAt removes the close box.
            icon = new CloseTabIcon(icon);
        }
        // The tooltip is null.
        insertTab(title, icon, component, null, index);
    }

    /**
     * A small crossed box followed by the tab's own icon; it remembers where it was last painted
     * so a click can be matched to the box.
     */
    private static class CloseTabIcon implements Icon {

        /**
         * The crossed box is 12 px square, with 4 px before the tab's own icon.
         */
        private static final int SIZE = 12;
        private static final int GAP = 4;
        private final Icon icon;
        private int x;
        private int y;

        CloseTabIcon(Icon icon) {
            this.icon = icon;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // The position is the one from the last paint, in the pane's coordinates, which mouse
            // events also use. getBounds is only meaningful after the first paint, and each tab
            // needs its own instance.
            this.x = x;
            // Centres the box vertically. With a 16 px own icon the box starts (16 - 12) / 2 = 2
            // px lower.
            this.y = y + (getIconHeight() - SIZE) / 2;
            Color color = g.getColor();
            g.setColor(Color.GRAY);
            g.drawRect(this.x, this.y, SIZE - 1, SIZE - 1);
            // The cross is inset 3 px: from (x+3, y+3) to (x+8, y+8) when SIZE is 12.
            g.drawLine(this.x + 3, this.y + 3, this.x + SIZE - 4, this.y + SIZE - 4);
            g.drawLine(this.x + SIZE - 4, this.y + 3, this.x + 3, this.y + SIZE - 4);
            g.setColor(color);
            if (icon != null) {
                // The tab's own icon starts SIZE + GAP = 16 px right of the box and is centred
                // vertically.
                icon.paintIcon(c, g, x + SIZE + GAP, y + (getIconHeight() - icon.getIconHeight()) / 2);
            }
        }

        @Override
        public int getIconWidth() {
            // With a 16 px icon the width is 12 + 4 + 16 = 32.
            return icon == null ? SIZE : SIZE + GAP + icon.getIconWidth();
        }

        @Override
        public int getIconHeight() {
            return icon == null ? SIZE : Math.max(SIZE, icon.getIconHeight());
        }

        Rectangle getBounds() {
            return new Rectangle(x, y, SIZE, SIZE);
        }
    }
}
