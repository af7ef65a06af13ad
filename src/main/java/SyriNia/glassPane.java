package SyriNia;

import java.awt.Component;
import java.awt.event.MouseAdapter;

import javax.swing.JPanel;
import javax.swing.RootPaneContainer;

/**
 * Panel nakładany na okno jako szyba (glass pane): pokazuje się nad zawartością okna,
 * może blokować mysz, a po zdjęciu przywraca poprzednią szybę okna.
 */
public class glassPane extends JPanel {

    private RootPaneContainer rootPane;
    private Component oldGlassPane;
    /** Pusty odbiorca: sama jego obecność zatrzymuje zdarzenia myszy na szybie. */
    private final MouseAdapter mouseBlocker = new MouseAdapter() {
    };

    public glassPane() {
        // Transparent, so the window content stays visible beneath the pane.
        setOpaque(false);
    }

    /**
     * Nałożenie panelu na okno.
     * @param root okno
     */
    public void setGlassPane(RootPaneContainer root) {
        rootPane = root;
        // The previous glass pane is kept so that removeGlassPane can restore it.
        oldGlassPane = root.getGlassPane();
        root.setGlassPane(this);
        setVisible(true);
    }

    /**
     * Zdjęcie panelu z okna i przywrócenie poprzedniej szyby.
     */
    public void removeGlassPane() {
        setVisible(false);
        // The old pane is restored only if this panel is still installed, so a pane set by other
        // code in the meantime stays in place.
        if (rootPane != null && rootPane.getGlassPane() == this) {
            rootPane.setGlassPane(oldGlassPane);
        }
        rootPane = null;
    }

    /**
     * @param block true - zdarzenia myszy nie docierają do okna pod szybą
     */
    public void setHandleMouseEvents(boolean block) {
        // Removing first means repeated calls never register the blocker twice.
        removeMouseListener(mouseBlocker);
        removeMouseMotionListener(mouseBlocker);
        if (block) {
            addMouseListener(mouseBlocker);
            addMouseMotionListener(mouseBlocker);
        }
    }
}
