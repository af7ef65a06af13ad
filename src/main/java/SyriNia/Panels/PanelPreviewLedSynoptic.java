package SyriNia.Panels;

import SyriNia.LedSynoptic;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Podgląd świecenia wybranych diod tablicy synoptycznej. Stan diody to 8 bitów, po jednym na
 * każdą z 8 faz cyklu migania; licznik mówi, która faza jest teraz pokazywana.
 * Układ 1: dwie osobne diody (zielona i czerwona), układ 2: jedna dioda dwukolorowa
 * (obie naraz świecą na żółto).
 */
public class PanelPreviewLedSynoptic extends JPanel {

    private static final int SIZE = 24;

    private int stateL1;
    private int stateL2;
    private int counter;
    /**
     * Layout 1 until set says otherwise.
     */
    private int led = 1;

    public PanelPreviewLedSynoptic() {
        super();
    }

    public void set(int stateL1, int stateL2, int counter, int led) {
        this.stateL1 = stateL1;
        this.stateL2 = stateL2;
        this.counter = counter;
        this.led = led;
        repaint();
    }

    public void setLed(int led) {
        // Does not repaint; set does.
        this.led = led;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // counter picks the phase bit, 0..7. For a state of 0b00001111, phase 2 is lit and phase 5
        // is dark.
        boolean on1 = (stateL1 & (1 << counter)) != 0;
        boolean on2 = (stateL2 & (1 << counter)) != 0;
        int y = (getHeight() - SIZE) / 2;
        if (led == 1) {
            // Two LEDs with a SIZE gap make a group 3 * 24 = 72 px wide, centred.
            int x = (getWidth() - 3 * SIZE) / 2;
            paintLed(g, x, y, on1 ? LedSynoptic.COLOR_LED1 : LedSynoptic.COLOR_UNSET);
            paintLed(g, x + 2 * SIZE, y, on2 ? LedSynoptic.COLOR_LED2 : LedSynoptic.COLOR_UNSET);
        } else {
            // Every layout other than 1 is drawn as the two-colour LED.
            Color c = on1 && on2 ? LedSynoptic.COLOR_LED3 : on1 ? LedSynoptic.COLOR_LED1 : on2 ? LedSynoptic.COLOR_LED2 : LedSynoptic.COLOR_UNSET;
            paintLed(g, (getWidth() - SIZE) / 2, y, c);
        }
    }

    private void paintLed(Graphics g, int x, int y, Color c) {
        g.setColor(c);
        g.fillOval(x, y, SIZE, SIZE);
        g.setColor(Color.BLACK);
        g.drawOval(x, y, SIZE, SIZE);
    }
}
