/*
 * Blinks six LED labels. Every 250 ms it tests one bit of each stateLeds entry and moves the
 * tested bit from bit 0 to bit 7 and back, so 0xFF keeps an LED lit, 0x55 flashes it on every
 * other tick and 0 keeps it grey. The lit colour comes from the label's name. The thread starts in
 * its constructor and ends when interrupted.
 */
package Manipulator.manipulator;

import java.awt.Color;
import java.util.HashMap;

import javax.swing.JLabel;

public class LedThread extends Thread {

    /**
     * Keys must be Integer 0-5 because get(i) autoboxes the loop index.
     */
    private HashMap leds;
    /**
     * One 8-bit blink pattern per LED; it can be replaced whole through setStateLeds.
     */
    private int[] stateLeds;
    private final static Color SETLED_FAILURE = Color.YELLOW;
    private final static Color SETLED_ALARM = Color.RED;
    private final static Color SETLED_OTHERS = Color.GREEN;
    private final static Color UNSETLED = Color.GRAY;

    public LedThread(HashMap leds) {
        setLeds(leds);
        setStateLeds(new int[]{0, 0, 0, 0, 0, 0});
        start();

    }

    @Override
    public void run() {
        try {
            int mask = 1;
            while (isInterrupted() == false) {
                sleep(250);

                for (int i = 0; i < 6; i++) {
                    int state = stateLeds[i];
                    boolean set = (mask & state) == mask;
                    JLabel l = (JLabel) leds.get(i);
                    if (set) {
                        // A label named "alarm" turns red, "failure" yellow and any other green; a
                        // label with a null name throws NullPointerException here.
                        if (l.getName().equals("alarm")) {
                            l.setForeground(SETLED_ALARM);
                        } else if (l.getName().equals("failure")) {
                            l.setForeground(SETLED_FAILURE);
                        } else {
                            l.setForeground(SETLED_OTHERS);
                        }
                    } else {
                        l.setForeground(UNSETLED);
                    }
                }
                mask <<= 1;
                // Shifting past 0x80 gives 0x100, so the mask restarts at bit 0 and each pattern
                // repeats every 8 ticks, 2 seconds.
                if (mask > 0xFF) {
                    mask = 1;
                }


            }
        } catch (InterruptedException ex) {
        }
    }

    /**
     * @return the leds
     */
    public HashMap getLeds() {
        return leds;
    }

    /**
     * @param leds the leds to set
     */
    public void setLeds(HashMap leds) {
        this.leds = leds;
    }

    /**
     * @return the stateLeds
     */
    public int[] getStateLeds() {
        return stateLeds;
    }

    /**
     * @param stateLeds the stateLeds to set
     */
    public void setStateLeds(int[] stateLeds) {
        this.stateLeds = stateLeds;
    }

}
