/*
 * Draws each Zdarzenie in a JList as one row painted straight onto a Graphics: the renderer reuses
 * a single JLabel and swaps in a fresh DiamondIcon for every cell. paintIcon chooses a highlighted
 * style when getServeL() is not 2 and a plain style otherwise; both styles call paintMain for the
 * line, time, identifier and code columns and paintEx for the event text, camera image and
 * reminder mark. Column positions and the cell size are static fields scaled by setFont from a
 * 16-point base, so they are shared by every renderer and the last setFont call wins. Colors come
 * from the shared LogEventsColors instance.
 */
package STAM;

import STAM.BaseObject.Identifier;
import STAM.BaseObject.Zdarzenie;

import SyriNia.CardModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * cell renderer component used to display Zdarzenie in JList
 */
public class MyCellRenderer extends JLabel implements ListCellRenderer {

    /**
     * Pixel x offsets of the columns at the 16-point base font; setFont scales them into the C_*
     * fields below.
     */
    private static final int C_BASE_LINE = 10;
    private static final int C_BASE_DATE = 60;
    private static final int C_BASE_IDENT = 270;
    private static final int C_BASE_CODE = 320;
    private static final int C_BASE_TEXT = 470;
    public static final int C_BASE_FONT = 16;
    public static final int C_BASE_WIDTH = 960;
    public static final int C_BASE_HEIGHT = 22;

    /**
     * Static, so every renderer instance draws with whatever the latest setFont computed.
     */
    private static int C_LINE = 10, C_DATE = 60, C_IDENT = 270, C_CODE = 320, C_TEXT = 470;

    /**
     * Public and static; DiamondIcon reads the width and height when it is created, while the
     * selection border and the serve fill read CELL_HEIGHT at paint time.
     */
    public static int CELL_SIZE_FONT = 16, CELL_WIDTH = 960, CELL_HEIGHT = 22;

    public static final int FONT_SMALL = 12;
    public static final int FONT_MEDIUM = 16;
    public static final int FONT_LARGE = 30;
    private int fontSize = CELL_SIZE_FONT;
    private JList list;
    private static Image camera;
    private Font fBold;
    private Font fPlain;
    private Font fBoldItalic;

    static {
        // The camera image is loaded once per class, not once per renderer.
        URL url = MyCellRenderer.class.getResource("/Icony/camera.png");
        camera = new ImageIcon(url).getImage();
    }

    /**
     * 16 gives a scale ratio of 1, so the base offsets are used unchanged.
     */
    public MyCellRenderer() {
        this(16);
    }

    /**
     * The label is non-opaque, so only what the icon paints shows in the cell.
     */
    public MyCellRenderer(int sizeFont) {
        super();

        setOpaque(false);
        setFont(sizeFont);

        colors = LogEventsColors.getDefault();
    }

    /**
     * Overloads rather than overrides Component.setFont: it rebuilds only the three private
     * Courier New fonts and the static geometry. For example, 12 gives ratio 0.75, and the int
     * casts truncate, so C_LINE 7, C_DATE 45, C_IDENT 202, C_CODE 240, C_TEXT 352, CELL_WIDTH 720
     * and CELL_HEIGHT 16.
     */
    public void setFont(int fontSize) {

        // Converting to double first avoids integer division; 12 / 16 in ints would give 0 and
        // collapse every column.
        double ratio = Double.valueOf(fontSize) / C_BASE_FONT;

        java.util.logging.Logger.getLogger(MyCellRenderer.class.getName()).log(Level.INFO, "ratio: {0}", ratio);

        this.setFontSize(fontSize);

        C_LINE = (int) (C_BASE_LINE * ratio);
        C_DATE = (int) (C_BASE_DATE * ratio);
        C_IDENT = (int) (C_BASE_IDENT * ratio);
        C_CODE = (int) (C_BASE_CODE * ratio);
        C_TEXT = (int) (C_BASE_TEXT * ratio);
        CELL_SIZE_FONT = fontSize;
        CELL_WIDTH = (int) (C_BASE_WIDTH * ratio);
        CELL_HEIGHT = (int) (C_BASE_HEIGHT * ratio);

        // Each style gets its own font so paintMain and paintEx can switch between them without
        // deriving fonts while painting.
        fBold = new java.awt.Font("Courier New", Font.BOLD, CELL_SIZE_FONT);
        fPlain = new java.awt.Font("Courier New", Font.PLAIN, CELL_SIZE_FONT);
        fBoldItalic = new java.awt.Font("Courier New", Font.BOLD | Font.ITALIC, CELL_SIZE_FONT);

    }

    /**
     * Returns the same label for every row, with only its icon replaced; the list, index and focus
     * arguments are not used. value must be a Zdarzenie, or the cast throws ClassCastException.
     */
    public java.awt.Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        Zdarzenie e = (Zdarzenie) value;
        Icon icon = new DiamondIcon(e, isSelected);
        setIcon(icon);

        return this;

    }

    /**
     * Gives the painted row as an icon without touching this label's state.
     */
    public Icon getListCellRendererIcon(Component list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        Zdarzenie e = (Zdarzenie) value;
        return new DiamondIcon(e, isSelected);

    }

    class DiamondIcon implements Icon {

        private boolean selected;
        private int width;
        private int height;
        private Polygon poly;
        private Zdarzenie e;

        public DiamondIcon(Zdarzenie e, boolean selected, int width, int height) {
            this.e = e;
            this.selected = selected;
            this.width = width;
            this.height = height;
        }

        /**
         * The icon size is fixed from the static cell size at creation, so a later setFont affects
         * only icons built afterwards.
         */
        public DiamondIcon(Zdarzenie e, boolean selected) {
            this(e, selected, CELL_WIDTH, CELL_HEIGHT);
            this.selected = selected;
        }

        public int getIconHeight() {
            return height;
        }

        public int getIconWidth() {
            return width;
        }

        /**
         * The border is drawn last so it stays on top of the row. Its width comes from the
         * component c rather than from the icon width.
         */
        public void paintIcon(Component c, Graphics g, int x, int y) {

            if (e.getServeL() != 2) {
                paintServe(c, g, x, y);
            } else {
                paintNormal(c, g, x, y);
            }

            if (selected) {
                g.setColor(colors.getColor(LogEventsColors.BORDER));
                // Subtracting 1 keeps the right and bottom edges inside the cell.
                g.drawRect(x, y, c.getWidth() - 1, CELL_HEIGHT - 1);
            }

        }

        private void paintNormal(Component c, Graphics g, int x, int y) {
            Zdarzenie e = this.e;
            // The bold font's height sets the baseline for both passes, so plain and bold text
            // share one baseline.
            FontMetrics metrics = g.getFontMetrics(fBold);
            int size = metrics.getHeight();

            // Fixed columns are drawn in the plain foreground; the event text that follows takes
            // the color of the event kind, in bold.
            g.setColor(colors.getColor(LogEventsColors.FOREGROUNG));
            g.setFont(fPlain);
            paintMain(e, g, x, y, size);

            g.setColor(colors.getEventColor(e.getKind()));
            g.setFont(fBold);
            paintEx(e, g, x, y, size);
        }

        /**
         * Kinds other than alarm, trouble and bad arm/disarm get black on white here whatever
         * color scheme is active, and all text uses one foreground color.
         */
        private void paintServe(Component c, Graphics g, int x, int y) {
            FontMetrics metrics = g.getFontMetrics(fBold);
            int size = metrics.getHeight();
            Color serveBackgound, serveForegound;

            switch (e.getKind()) {
                case Zdarzenie.TYPE_ALARM:
                    serveBackgound = colors.getColor(LogEventsColors.BACKGROUND_ALARM);
                    serveForegound = colors.getColor(LogEventsColors.FOREGROUNG_ALARM);
                    break;
                case Zdarzenie.TYPE_TROUBLE:
                    serveBackgound = colors.getColor(LogEventsColors.BACKGROUND_FAILURE);
                    serveForegound = colors.getColor(LogEventsColors.FOREGROUNG_FAILURE);
                    break;
                case Zdarzenie.TYPE_BAD_ARM:
                case Zdarzenie.TYPE_BAD_DISARM:
                    serveBackgound = colors.getColor(LogEventsColors.BACKGROUND_TIME);
                    serveForegound = colors.getColor(LogEventsColors.FOREGROUNG_TIME);
                    break;
                default:
                    serveBackgound = new Color(255, 255, 255);
                    serveForegound = new Color(0, 0, 0);
            }

            g.setColor(serveBackgound);
            // The fill must come before any text, or it would paint over the text.
            g.fillRect(x, y, c.getWidth(), CELL_HEIGHT);

            g.setColor(serveForegound);

            g.setFont(fPlain);
            paintMain(e, g, x, y, size);

            g.setFont(fBold);
            paintEx(e, g, x, y, size);

        }

    }

    /**
     * The shared LogEventsColors.getDefault() instance, read at paint time so palette changes show
     * on the next repaint.
     */
    private LogEventsColors colors;

    /**
     * The baseline is y plus CELL_HEIGHT / 2 plus h / 3; with CELL_HEIGHT 22 and a font height of
     * 18, that is 11 + 6, so y + 17.
     */
    private void paintMain(Zdarzenie e, Graphics g, int x, int y, int h) {
        String text;
        int yoff = (int) ((CELL_HEIGHT) / 2. + h / 3.) + y;

        int line = e.getLine();

        text = CardModel.getDisplayAddress(line);
        g.drawString(text, x + C_LINE, yoff);

        text = e.getSystemTime().toString();
        g.drawString(text, x + C_DATE, yoff);

        text = Identifier.getIdentifierAsString(e.getIdent());
        g.drawString(text, x + C_IDENT, yoff);

        text = e.getTextCode();
        // Codes longer than 15 characters are cut to 12 characters plus an ellipsis character, 13
        // in total.
        if (text.length() > 15) {
            text = text.substring(0, 12) + '\u2026';
        }
        double aWidth = g.getFontMetrics().getStringBounds(text, 0, text.length(), g).getWidth();
        // Centers the code in the gap between C_CODE and C_TEXT: at the base size the gap is 150,
        // so 100-pixel-wide text gets xoff 75 - 50 = 25.
        int xoff = (C_TEXT - C_CODE) / 2 - (int) (aWidth / 2);

        // code too wide for its column: shorten it and append dots
        if (xoff < 0) {
            String dots = "...";
            double lenDots = g.getFontMetrics().getStringBounds(dots, 0, dots.length(), g).getWidth();
            // Starts from 7 characters and adds one more per loop while the width stays within the
            // gap minus the dots and a 25-pixel margin.
            String newText = text.substring(0, 7);
            for (int i = 7; i < text.length(); i++) {
                double lenText = g.getFontMetrics().getStringBounds(newText, 0, newText.length(), g).getWidth();
                if (lenText > (C_TEXT - C_CODE) - lenDots - 25) {
                    break;
                }
                newText += text.charAt(i);

            }
            text = newText + dots;
            // Truncated text starts at the column's left edge instead of being centered.
            xoff = 0;
        }

        g.drawString(text, x + C_CODE + xoff, yoff);

    }

    /**
     * The right edge used for the camera and reminder mark. It only grows, per renderer, to the
     * widest text end seen so far plus 50 pixels.
     */
    private double maxWidth = 0.0;

    private void paintEx(Zdarzenie e, Graphics g, int x, int y, int h) {
        String text;

        int yoff = (int) ((CELL_HEIGHT) / 2. + h / 3.) + y;

        text = e.getText();
        g.drawString(text, x + C_TEXT, yoff);

        double lenText = g.getFontMetrics().getStringBounds(text, 0, text.length(), g).getWidth();
        double maxWidth_ = C_TEXT + lenText;
        // For example, C_TEXT 470 and text 300 pixels wide give 770, so maxWidth becomes 820 if it
        // was smaller.
        if (maxWidth_ > maxWidth) {
            setMaxWidth(maxWidth_ + 50);
        }

        if (e.getLine() == 200) {
            g.drawImage(camera, (int) (x + getMaxWidth() - 46), y + 3, null);
        }

        text = e.getText();
        g.drawString(text, x + C_TEXT, yoff);

        // The reminder mark is drawn only in the highlighted style, 13 pixels left of the right
        // edge.
        if (e.getServeL() != 2 && e.isToRemind()) {
            text = "\u00a4";
            g.drawString(text, (int) (x + getMaxWidth() - 13), yoff);
        }

        if (e.getLine() == 200) {
            // Passing a background color fills the image's transparent pixels with white.
            g.drawImage(camera, (int) (x + getMaxWidth() - 46), y + 3, java.awt.Color.WHITE, null);
        }

    }

    public double getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(double maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getFontSize() {
        return fontSize;
    }

    /**
     * Records the size only; rescaling columns and fonts needs setFont.
     */
    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

}
