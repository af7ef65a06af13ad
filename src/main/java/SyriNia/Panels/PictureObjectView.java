/*
 * Draws one map marker for a PictureObject as a 25x25 round badge placed at the object's point. It
 * is coloured by the object's actual state and shown green while selected. When built in edit
 * mode, it adds a delete popup, drag gesture recognizers that report to the Delegate, and a
 * left-click handler that asks the Delegate to select it; otherwise it only displays. It repaints
 * whenever the PictureObject reports a "state" property change, and its tooltip is built once from
 * the object's Definition.
 */
package SyriNia.Panels;

import Java.PanelDragGestureListener;
import Java.RoundGradientPaint;

import STAM.BaseObject.Definition;
import STAM.BaseObject.PictureObject;

import SyriNia.DragObject;
import SyriNia.DragParent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.MouseDragGestureRecognizer;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

/**
 * @Obiekt - element ktory moze bywac przeciagniety na mapie
 */
public final class PictureObjectView extends JPanel implements DragObject, PropertyChangeListener {

    /**
     * Data flavour with JPanel as its representation class, labelled "Panel Instances".
     */
    public static final java.awt.datatransfer.DataFlavor PANEL_FLAVOR = new java.awt.datatransfer.DataFlavor(JPanel.class, "Panel Instances");
    private static final int DEFAULT_WIDTH = 25, DEFAULT_HEIGHT = 25;
    private boolean edited;
    private PictureObject pictureObject;
    private boolean selected;
    /**
     * The owning container, called back for deletion, selection and drags. Because the field is
     * transient, it is left out if the view is serialized.
     */
    private transient Delegate panelMaps;
    private Map<Integer, Integer> eventMap = new HashMap<Integer, Integer>();
    private javax.swing.JMenuItem jMenuItemDelete;
    private javax.swing.JPopupMenu jPopupMenu1;

    /**
     * @Obiekt - element ktory moze bywac przeciagniety na mapie
     */
    public PictureObjectView(Delegate panelMaps, PictureObject pictureObject, boolean edited) {
        // Edit mode is fixed here: the popup, the drag recognizers and the click listener are
        // attached only when edited is true.
        this.edited = edited;
        this.pictureObject = pictureObject;
        this.panelMaps = panelMaps;
        initComponents();
        if (edited) {
            setComponentPopupMenu(jPopupMenu1);
        }
        setPreferredSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));

        if (edited) {
            // Two recognizers are registered on this panel with the same PanelDragGestureListener:
            // the platform default one and a ThisMouseDragGestureRecognizer.
            DragSource dragSource = DragSource.getDefaultDragSource();
            PanelDragGestureListener pl = new PanelDragGestureListener(panelMaps, this);
            dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, pl);
            new ThisMouseDragGestureRecognizer(dragSource, this, DnDConstants.ACTION_COPY_OR_MOVE, pl);
            this.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent evt) {
                    if (evt.getButton() == MouseEvent.BUTTON1) {
                        jLabelStateMouseClicked(evt);
                    }
                }
            });
        }
        //Tool istruction from Map Definition
        Definition d = pictureObject.getDefinition();
        // Joins identifier, " - ", SS, a space, CCC, ": " and name. For example, parts "X", "1",
        // "2" and "Door" give "X - 1 2: Door". The text is built once, so later Definition changes
        // do not reach the tooltip.
        String text = String.format("%1$s - %2$s %3$s: %4$s",
                //Identifier type
                d.getIdentifier().getIdentifierAsString(),
                //SS CCC
                d.getSS(), d.getCCC(),
                //Definition name
                d.getName());
        setToolTipText(text);
        addPropertyChangeListener(this);
        // setBounds gives both the 25x25 size and the position from the object's point. The
        // position holds only in a parent that places children by their bounds rather than through
        // a layout manager.
        setBounds(pictureObject.getPoint().x, pictureObject.getPoint().y, DEFAULT_WIDTH, DEFAULT_HEIGHT);
        setLocation(pictureObject.getPoint());
        // Only "state" changes trigger a repaint, and each one also prints the current parent to
        // standard output.
        pictureObject.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("state")) {
                    System.out.println(".............. update state parent: " + PictureObjectView.this.getParent());
                    PictureObjectView.this.repaint();
                }
            }
        });
    }

    /**
     * Registered on this panel in the constructor, but its body is empty, so the panel's own
     * property changes have no effect here.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    }

// <editor-fold defaultstate="collapsed" desc="Generated Code">    
    private void initComponents() {
        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItemDelete = new javax.swing.JMenuItem();

        jMenuItemDelete.setText("Usuń");
        jMenuItemDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemDeleteActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItemDelete);

        setBackground(new java.awt.Color(36, 204, 27));
        // Not opaque, so the green background set above is not filled in, and the area outside the
        // drawn circles stays see-through.
        setOpaque(false);

        setLayout(new java.awt.BorderLayout());
    }// </editor-fold>    

    private void jMenuItemDeleteActionPerformed(java.awt.event.ActionEvent evt) {
        panelMaps.deleteMapObject(this);
    }

    public PictureObject getPictureObject() {
        return pictureObject;
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        // At 25x25, a 23x23 white disc with alpha 100 of 255 is drawn at (1,1). A 17x17 disc at
        // (4,4) is then filled with a RoundGradientPaint built from about (14.6, 14.6) with c[1],
        // and the point (8.3, 8.3) with c[0]. All shapes follow getWidth and getHeight, so they
        // scale with the view. super.paint runs first, so these discs are drawn over anything it
        // paints.
        double w = getWidth(), h = getHeight();
        Graphics2D g2 = (Graphics2D) g;
        Color[] c = getColor();
        RenderingHints rh =
                new RenderingHints(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHints(rh);
        g2.setColor(new Color(255, 255, 255, 100));
        g2.fill(new Ellipse2D.Double(1, 1, w - 2, h - 2));
        RoundGradientPaint rgp = new RoundGradientPaint(w / 2 + w / 12, h / 2 + h / 12, c[1], new Point2D.Double(w / 3, h / 3), c[0]);
        g2.setPaint(rgp);
        g2.fill(new Ellipse2D.Double(4, 4, w - 8, h - 8));
    }

    /**
     * State 0 gives dark gray and white, state 1 gives red and orange, and any other state gives
     * white and black. While selected, two greens replace the state colours whatever the state is.
     */
    private Color[] getColor() {
        Color[] c = new Color[3];
        switch (pictureObject.getActualState()) {
            case 0:
                //Gray
                c[0] = new Color(169, 169, 169); //DarkGray
                c[1] = new Color(255, 255, 255);//White
                break;
            case 1:
                //Red
                c[0] = new Color(204, 36, 27);
                c[1] = new Color(255, 133, 33);
                break;
            default:
                c[0] = Color.WHITE;
                c[1] = Color.BLACK;
        }
        if (selected) {
            c[0] = new Color(36, 204, 27);
            c[1] = new Color(133, 255, 33);
        }
        return c;
    }

    /**
     * Callbacks to the container that owns the marker. deleteMapObject comes from the popup's
     * delete item, and setMapObjectSelected from a left click in edit mode.
     */
    public interface Delegate extends DragParent {

        void deleteMapObject(PictureObjectView mo);

        void setMapObjectSelected(PictureObjectView mo);
    }

    /**
     * Each shorter constructor fills in one default in turn: first no listener, then action 0,
     * then no component.
     */
    private class ThisMouseDragGestureRecognizer extends MouseDragGestureRecognizer {

        protected ThisMouseDragGestureRecognizer(DragSource ds, Component c, int act, DragGestureListener dgl) {
            super(ds, c, act, dgl);
        }

        protected ThisMouseDragGestureRecognizer(DragSource ds, Component c, int act) {
            this(ds, c, act, null);
        }

        protected ThisMouseDragGestureRecognizer(DragSource ds, Component c) {
            this(ds, c, 0);
        }

        protected ThisMouseDragGestureRecognizer(DragSource ds) {
            this(ds, null);
        }

        public void dragGestureRecognized(DragGestureEvent dge) {
        }

        public void dragEnter(DragSourceDragEvent dsde) {
        }

        public void dragOver(DragSourceDragEvent dsde) {
        }

        public void dropActionChanged(DragSourceDragEvent dsde) {
        }

        public void dragExit(DragSourceEvent dse) {
        }

        public void dragDropEnd(DragSourceDropEvent dsde) {
        }
    }

    /**
     * Reached only for left-button clicks in edit mode. It only reports the click to the Delegate;
     * the selected flag changes only through setSelected.
     */
    private void jLabelStateMouseClicked(MouseEvent evt) {
        panelMaps.setMapObjectSelected(this);
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Repaints so that getColor's selection colours appear or disappear at once.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        repaint();
    }

    public boolean isEdited() {
        return edited;
    }
}
