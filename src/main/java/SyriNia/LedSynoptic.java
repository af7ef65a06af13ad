/*
 * A Swing panel that shows a text label beside a strip of eight LED cells, each cell standing for
 * one bit of the integer state. paint redraws every cell from state, while a left click on the
 * strip flips one bit, repaints just that cell and marks the enclosing FrameSynoptic window dirty.
 * Clicking the label passes this panel to FrameSynoptic as a selection, chosen by the range of
 * kind. getUpdateSQL then turns kind and state into an UPDATE statement for the synoptic table.
 */
package SyriNia;

import SOLVANO.FrameSynoptic;

import Util.Binary;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;

/**
 * Вывод/ввод в качество 8-и светодиодов
 */
public class LedSynoptic extends JPanel {

    /**
     * Mask for each cell: cell i uses 2 to the power i, so cell 0 is the lowest bit and cell 7 the
     * highest.
     */
    private static final int[] BITS = {1, 2, 4, 8, 16, 32, 64, 128};

    public static final Color COLOR_LED1 = new Color(36, 204, 27);
    public static final Color COLOR_LED1a = new Color(133, 255, 33);

    public static final Color COLOR_LED2 = new Color(204, 36, 27);
    public static final Color COLOR_LED2a = new Color(255, 133, 33);

    public static final Color COLOR_LED3 = new Color(224, 225, 0);
    public static final Color COLOR_LED3a = new Color(254, 255, 0);

    public static final Color COLOR_UNSET = new Color(139, 139, 139);
    public static final Color COLOR_UNSETa = new Color(200, 200, 200);

    private int kind;

    /**
     * Признак включения: по каждому из 8-и битов
     */
    private int state;

    /**
     * Derived once in the constructor from the strip's preferred size of 160 by 20, giving cells
     * 20 pixels wide and 20 high.
     */
    private int wBite;  // ширина отображения бита
    private int hBite;

    private Color colorSet;
    private Color colorUnset;

    /**
     * Creates new form LED
     */
    public LedSynoptic(int kind, String desc, Color colorSet) {
        // Must run first, because the cell size below is read from jPanelLed, which initComponents
        // creates.
        initComponents();
        this.setKind(kind);
        this.setState(0);
        this.jLabelDesc.setText(desc);
        // With the preferred width of 160 this is 20; a resized strip does not change it.
        this.wBite = jPanelLed.getPreferredSize().width / 8;
        this.hBite = jPanelLed.getPreferredSize().height;
        this.setColorSet(colorSet);
        this.setColorUnset(Color.LIGHT_GRAY);
    }

    /**
     * Выделить элемент в группе
     */
    public void setSelected(boolean selected) {
        if(selected) jLabelDesc.setForeground(Color.BLUE);
        else jLabelDesc.setForeground(Color.BLACK);
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);

        // Every cell is redrawn from state on each paint, so this also restores cells that a click
        // painted directly.
        Binary bState=new Binary(state);
        for (int i = 0; i < 8; i++) {
            // The cells are drawn on this panel's Graphics, so the strip's offset and its parent's
            // offset are added to reach this panel's coordinates.
            int x = wBite * i + jPanelLed.getLocation().x + jPanel1.getLocation().x;
            int y = jPanelLed.getLocation().y;
            g.setColor(Color.BLACK);
            g.drawRect(x, y, wBite, hBite);
            Color c = this.getColorSet();
            // A cell whose mask Binary does not report as set gets the unset colour instead.
            if(!bState.is(BITS[i])) c = this.getColorUnset();

            g.setColor(c);
            g.fillRect(x+1,y+1,wBite-1,hBite-1);
        }
    }

    public int getState() {
        return state;
    }

    /**
     * Установить состояние ВНЕ кликов: например, прочитанное из БД
     */
    public void setState(int state) {
        // Only stores the value; the cells show it on the next paint.
        this.state = state;
    }

    public Color getColorSet() {
        return colorSet;
    }

    /**
     * Установить цвет включённого бита
     */
    public void setColorSet(Color colorSet) {
        this.colorSet = colorSet;
    }

    public Color getColorUnset() {
        return colorUnset;
    }

    public void setColorUnset(Color colorUnset) {
        this.colorUnset = colorUnset;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    /**
     * Строка SQL на установку состояния в базе данных
     */
    public String getUpdateSQL() {
        // Both values are ints formatted with %d, so a state of 5 for kind 3 gives "UPDATE
        // synoptic SET value=5 WHERE kind=3;".
        return String.format("UPDATE synoptic SET value=%d WHERE kind=%d;",
                                state, kind);
    }


    private void initComponents() {

        jPanel1 = new JPanel();
        jPanelLed = new JPanel();
        jPanel2 = new JPanel();
        jLabelDesc = new JLabel();

        this.setLayout(new BorderLayout());

        jPanel1.setLayout(new BorderLayout());

        jPanel1.setBorder(BorderFactory.createCompoundBorder(null, BorderFactory.createEmptyBorder(0, 10, 0, 10)));
        jPanel1.setPreferredSize(new Dimension(200, 100));

        // This size is what the constructor divides into eight cells.
        jPanelLed.setPreferredSize(new Dimension(160, 20));
        jPanelLed.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jPanelLedMouseClicked(evt);
            }
        });

        GroupLayout jPanelLedLayout = new GroupLayout(jPanelLed);
        jPanelLed.setLayout(jPanelLedLayout);
        jPanelLedLayout.setHorizontalGroup(
                jPanelLedLayout.createParallelGroup(GroupLayout.LEADING).
                add(0, 180, Short.MAX_VALUE)
        );
        jPanelLedLayout.setVerticalGroup(
                jPanelLedLayout.createParallelGroup(GroupLayout.LEADING).
                add(0, 20, Short.MAX_VALUE)
        );

        jPanel1.add(jPanelLed, BorderLayout.NORTH);

        this.add(jPanel1, BorderLayout.EAST);

        jPanel2.setLayout(new BorderLayout(5, 5));

        jPanel2.setBorder(BorderFactory.createCompoundBorder(null, BorderFactory.createEmptyBorder(1, 10, 1, 1)));
        jPanel2.setPreferredSize(new Dimension(100, 10));

        jLabelDesc.setFont(new Font("Tahoma", 1, 11));
        jLabelDesc.setText("Opis");
        jLabelDesc.setPreferredSize(new Dimension(24, 16));
        jLabelDesc.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabelDescMouseClicked(evt);
            }
        });
        jPanel2.add(jLabelDesc, BorderLayout.NORTH);

        this.add(jPanel2, BorderLayout.CENTER);

    }

    private void jLabelDescMouseClicked(MouseEvent evt) {
        // Kind 1 to 8 selects as the first LED, 9 to 64 as the second, 65 to 512 as both, and any
        // larger kind selects nothing.
        if(kind<=8) FrameSynoptic.setSelectedLed1(this);
        else if(kind<=64) FrameSynoptic.setSelectedLed2(this);
        else if(kind<=512) {
            FrameSynoptic.setSelectedLed1(this);
            FrameSynoptic.setSelectedLed2(this);
        }
    }

    private void jPanelLedMouseClicked(MouseEvent evt) {
        // Only button 1, the primary button, toggles a cell.
        if(evt.getButton()!=1) return;

        // Assumes this panel sits inside a FrameSynoptic window; the cast fails for any other
        // window.
        FrameSynoptic frameSynoptic=(FrameSynoptic)SwingUtilities.getWindowAncestor(this);
        frameSynoptic.setDirty(true);

        Point p = evt.getPoint();
        // Integer division picks the cell: with 20 pixel cells, x = 45 gives cell 2 and mask 4,
        // and x from 160 upward gives 8, which is rejected below.
        int bite = p.x / wBite;
        // клик правее последнего бита
        if(bite<0 || bite>=BITS.length) return;
        Binary bState=new Binary(state);
        int nBite=BITS[bite];
        Logger.getLogger(LedSynoptic.class.getName()).log(Level.INFO, "nBute= {0}   State= {1}", new Object[]{nBite, state});

        boolean isSet=false;
        Color c=this.getColorSet();
        if(bState.is(nBite)){
            isSet=true;
            c=this.getColorUnset();
        }

        // Draws on the strip's own Graphics, so x starts at 0 here, unlike in paint; the new
        // colour is the opposite of the bit's current value.
        Graphics g=jPanelLed.getGraphics();
        int x=bite*wBite;
        int y=0;
        g.setColor(c);
        g.fillRect(x+1,y+1,wBite-1,hBite-1);

        // Toggles the bit: state 5 with cell 1 (mask 2) becomes 7, while cell 0 (mask 1) clears it
        // to 4.
        if(isSet) state=state&~nBite;
        else state=state|nBite;
        Logger.getLogger(LedSynoptic.class.getName()).log(Level.INFO, "Set state= {0}", state);

    }

    private JLabel jLabelDesc;

    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanelLed;

}
