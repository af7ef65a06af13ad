/*
 * An Icon that runs its own thread to step through a list of frame icons and repaint every
 * component registered with it after each step. The constructor stores the frames and the delay,
 * then starts the thread. reinstallIcon puts an icon on a JButton or JLabel and moves that
 * component's registration from the old animated icon to the new one. installUI and uninstalUI
 * change the registered list only between mutex.lock() and mutex.unlock(), the same pair run()
 * holds while repainting. Width and height come from frame 0, so the frame list must not be empty.
 */
package Java;

import java.awt.Component;
import java.awt.Graphics;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class AnimatedIcon extends Thread implements Icon {

    private int paintedIcon = 0;
    private Vector vImage = new Vector();
    private Vector vComponent = new Vector();
    private Mutex mutex = new Mutex();
    private int delay;

    /**
     * The thread starts here, so the frames and delay must be set before run() reads them; delay
     * is the pause in milliseconds between frames.
     */
    public AnimatedIcon(Vector vImage, int delay) {
        setVImage(vImage);
        this.delay = delay;
        start();
    }

    public static Icon getIcon(String url) {
        return new ImageIcon(Thread.currentThread().getContextClassLoader().getResource(url));
    }

    public Icon getIcon(int index) {
        return (Icon) getVImage().get(index);
    }

    @Override
    public int getIconWidth() {
        return getIcon(0).getIconWidth();
    }

    @Override
    public int getIconHeight() {
        return getIcon(0).getIconHeight();
    }

    public int getPaintedIcon() {
        return paintedIcon;
    }

    public void setPaintedIcon(int paintedIcon) {
        this.paintedIcon = paintedIcon;
    }

    public Vector getVImage() {
        return vImage;
    }

    public void setVImage(Vector vImage) {
        this.vImage = vImage;
    }

    /**
     * Matches by identity and returns the position in the registered list, or -1 if c was never
     * installed.
     */
    public int getIndexUI(JComponent c) {
        for (int i = 0; i < vComponent.size(); i++) {
            Component c_ = (Component) vComponent.get(i);
            if (c == c_) {
                return i;
            }
        }
        return -1;
    }

    public static void reinstallIcon(JComponent c, Icon icon) {
        Icon oldIcon = null;
        if (c instanceof JButton) {
            oldIcon = ((AbstractButton) c).getIcon();
            ((AbstractButton) c).setIcon(icon);
        }

        if (c instanceof JLabel) {
            oldIcon = ((JLabel) c).getIcon();
            ((JLabel) c).setIcon(icon);
        }
        //update animacja
        if (oldIcon == icon) {
            return;
        }

        // Reached only when the icon changed: the component leaves the old animated icon's repaint
        // list and joins the new one's. A component that is neither a JButton nor a JLabel keeps
        // oldIcon null and gets no icon, but an animated icon still registers it.
        if (oldIcon != null && oldIcon instanceof AnimatedIcon) {
            AnimatedIcon oldAnimated = (AnimatedIcon) oldIcon;
            oldAnimated.uninstalUI(c);
        }

        if (icon != null && icon instanceof AnimatedIcon) {
            AnimatedIcon newAnimated = (AnimatedIcon) icon;
            newAnimated.installUI(c);
        }

    }

    /**
     * Vector.add accepts duplicates, so installing a component twice makes it repaint twice per
     * frame, and one uninstalUI call removes only one entry.
     */
    public void installUI(JComponent c) {

        try {
            mutex.lock();
        } catch (InterruptedException ex) {
            Logger.getLogger(AnimatedIcon.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }

        vComponent.add(c);

        mutex.unlock();
    }

    public void uninstalUI(JComponent c) {

        try {
            mutex.lock();
        } catch (InterruptedException ex) {
            Logger.getLogger(AnimatedIcon.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }

        vComponent.remove(c);

        mutex.unlock();
    }

    @Override
    public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
        getIcon(paintedIcon).paintIcon(c, g, x, y);
    }

    @Override
    public void run() {
        try {
            while (true) {

                // The index wraps at the frame count: with 3 frames it runs 1, 2, 0, 1 and so on.
                paintedIcon++;
                if (paintedIcon >= vImage.size()) {
                    paintedIcon = 0;
                }

                try {
                    mutex.lock();
                } catch (InterruptedException e) {
                }
                // A failing repaint is logged and the loop moves on, so one component cannot stop
                // the others from updating.
                for (int i = 0; i < vComponent.size(); i++) {
                    try {
                        Component c = (Component) vComponent.get(i);
                        c.repaint();
                    } catch (Exception ex) {
                        Logger.getLogger(AnimatedIcon.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);

                    }
                }

                mutex.unlock();
                // An interrupt during sleep reaches the outer catch and ends the thread.
                sleep(delay);
            }
        } catch (InterruptedException ex) {
            return;
        }
    }
}
