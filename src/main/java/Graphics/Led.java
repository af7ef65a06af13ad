package Graphics;

import Util.Binary;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

public class Led extends JComponent implements Serializable {

    /**
     * Default dimension of led diode
     */
    private static final int DEFAULT_WIDTH=40;
    private static final int DEFAULT_HEIGHT=40;
    /**
     * Definition of led states
     */
    public static final int UNSET=0;   // Led is off
    public static final int SET=1;   // Led is on
    public static final int SELECTED=2; // Led is on and is selected

    private LedBeanInfo ledDisplayBeanInfo;
    /**
     * Edited flag of diode
     */
    private boolean edited;
    /**
     * Current state of diode
     */
    private int state;
    /**
     * Selected state of diode
     */
    private boolean selected;
    /**
     * Border of diode can be show or not
     */
    private boolean visibleBorder=true;
    /**
     * Set of bindings from defined state of diode to color
     */
    private Map<Integer, Color[]> hashColors=new HashMap<>();
    /**
     * Diode blink schema
     */
    private Map<Integer, Integer> blinkSchema=new HashMap<>();

    /**
     * Creates a new LED (bean) specified without name and with default's size.
     * By default, the diode is lit
     */
    public Led() {
        ledDisplayBeanInfo = new LedBeanInfo();
        initColors();
        setState(SET);
        setPreferredSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
        // The default blink schema alternates lit and off over eight steps, starting lit.
        setSchema(341, 8);
    }

    /**
     * Returns the edited flag of diode
     * @return
     */
    public boolean isEdited() {
        return edited;
    }

    /**
     * Sets the edited flag of diode
     * @param edited
     */
    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    /**
     * Returns a state of diode
     * @return
     */
    public int getState() {
        return state;
    }

    /**
     * Sets state of diode
     * @param state
     */
    public void setState(int state) {
            this.state=state;
            repaint();
    }

    /**
     * Sets state of diode from the blink schema for the given step
     * @param step
     */
    public void setStateFromSchema (int step) {
        // Steps beyond the schema length, or negative steps, have no entry and turn the diode off;
        // unlike setState this does not repaint.
        Integer stateValue = blinkSchema.get(step);
        if (stateValue != null) {
            this.state = stateValue;
        } else {
            this.state = Led.UNSET;
        }
    }

    /**
     * Returns the selected state of diode
     * @return
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Sets selected state of diode
     * @param selected
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Method creates the associations of states to color of diode
     */
    private void initColors() {
        setColor(SET, new Color(204, 36, 27), new Color(255, 133, 33),new Color(255, 255, 255, 100));
        setColor(UNSET, new Color(169, 169, 169), new Color(255, 255, 255), new Color(255, 255, 255, 100));
        setColor(SELECTED, new Color(36, 204, 27), new Color(133, 255, 33), new Color(255, 255, 255, 100));
    }

    /**
     * Builds the blink schema: each of the lowest len bits of schema gives the state for that step
     * @param schema bit mask of lit steps
     * @param len    number of steps
     */
    public void setSchema(int schema, int len) {
        // Bit i of schema gives the state for step i; with the constructor's schema 341 and length
        // 8, steps 0, 2, 4 and 6 are lit and steps 1, 3, 5 and 7 are off.
        Binary bin=new Binary(schema);
	    for (int i=0;i<len;i++){
            // Powers of two up to 2^30 fit in an int, so only values of len up to 31 give distinct
            // masks.
            int bit=(int)Math.pow(2.0,i);
            if (bin.is(bit)) {
                blinkSchema.put(i, Led.SET);
            } else {
                blinkSchema.put(i, Led.UNSET);
            }
	    }
    }

    /**
     * Method initiates the redrawing diode
     */
    public void repaintImmediately() {
        if (isVisible()) {
            // This paints synchronously through getGraphics, which returns null when the component
            // is not displayable; paint returns early in that case.
            paint(getGraphics());
        }
    }

    /**
     * Gets color of diode beginning with it's state and selected flag
     * @return
     */
    private Color[] getColor() {
        Color[] c;
        // Selection takes priority over the state, so a selected diode always uses the SELECTED
        // colors whatever its state.
        if (isSelected()) {
            c = hashColors.get(SELECTED);
        } else {
            c = hashColors.get(state);
            // Any state without colors falls back to black and white with a translucent white
            // border, so painting never sees a null array.
            if (c==null) {
                c=new Color[3];
                c[0]=Color.BLACK;
                c[1]=Color.WHITE;
                c[2]=new Color(255, 255, 255, 100);
            }
        }
        return c;
    }

    /**
     * Method create a pair in association (color and state)
     * @param state - diode state (number)
     * @param c1    - color number 1
     * @param c2    - color number 2
     * @param c3    - color number 3
     */
    public void setColor(int state, Color c1, Color c2, Color c3) {
        // Replacing the entry stores a new three-color array, so arrays handed out earlier by
        // getHashColors are not changed.
        Color[] colors = hashColors.get(state);
		hashColors.remove(state);
		hashColors.put(state, new Color[] {c1, c2, c3});
    }


    /**
     * Paints the geometrical item of diode
     * @param g The <code>Graphics</code> object to protect
     */
    @Override
    public void paint(Graphics g) {
        if (g == null) {
            return;
        }
        // all clean
        super.paint(g);
        // draw led...
        double w = getWidth();
        double h = getHeight();
        Graphics2D g2 = (Graphics2D) g;
        Color[] c = getColor();
        if (g2 == null) {
            return;
        }
        RenderingHints rh = new RenderingHints(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHints(rh);
        // With the border hidden the outer ring is painted in the background color, which keeps
        // the diode the same size.
        if (isVisibleBorder()) {
            g2.setColor(c[2]);
        } else {
            g2.setColor(getBackground());
        }
        // The outer ellipse leaves a one pixel margin and the inner one leaves four, so about
        // three pixels of the first fill show as a ring.
        g2.fill(new Ellipse2D.Double(1, 1, w - 2, h - 2));
        try {
            // The gradient centre sits a twelfth of the size past the middle toward the lower
            // right, against a focus point at one third of the size, which gives a highlighted
            // look.
            RoundGradientPaint rgp = new RoundGradientPaint(
                    (w / 2 + w / 12), (h / 2 + h / 12), c[1], new Point2D.Double(w / 3, h / 3), c[0]);
            g2.setPaint(rgp);
            g2.fill(new Ellipse2D.Double(4, 4, w - 8, h - 8));
        } catch (IllegalArgumentException e) {
            // ignore this...
        }
    }

    /**
     * Returns the flag of indication of visibility of border
     * @return
     */
    public boolean isVisibleBorder() {
        return visibleBorder;
    }

    /**
     * Sets the visibility of border
     * @param visibleBorder
     */
    public void setVisibleBorder(boolean visibleBorder) {
        this.visibleBorder = visibleBorder;
    }

    /**
     * Gets the association of state to color.
     * @return
     */
    public Map<Integer, Color[]> getHashColors() {
        // The live map is returned, so callers that change it change the colors used when
        // painting.
        return hashColors;
    }

    /**
     * Setsup the color association to state (set of colors)
     * @param hashColors
     */
    public void setHashColors(Map<Integer, Color[]> hashColors) {
        this.hashColors = hashColors;
    }

}
