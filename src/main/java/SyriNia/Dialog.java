/*
 * Keeps Dokument's record of the current modal dialog in step with this dialog's modality, showing
 * and disposal. It also attaches help when Dokument has help set up. Showing it over a modal
 * JDialog parent makes the parent non-modal until this dialog hides, when the parent's modality is
 * restored. It offers screen-based size and position helpers and a result code for callers.
 */
package SyriNia;

import STAM.Dokument;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

import javax.help.CSH;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class Dialog extends JDialog {

    /** Wynik zamknięcia okna. */
    public static final int RESULT_OK = 1,
            RESULT_CANCEL = 2;

    /** Identyfikator pakietu dokumentacji. */
    private String helpID;

    /** Whether showing this dialog took away the parent's modality. */
    private boolean parentModalCleared;

    /**
     * Wynik zamknięcia okna.
     */
    protected int result;

    public Dialog() {
        super();
    }

    public Dialog(Window owner) {
        super(owner);
    }

    public Dialog(String name, Window owner, boolean modal) {
        super(owner);
        setModal(modal);
        setTitle(name);
        setHelp();
    }

    public Dialog(String name, JFrame owner, boolean modal) {
        super(owner);
        setModal(modal);
        setTitle(name);
        setHelp();
    }

    public Dialog(String name, JDialog owner, boolean modal) {
        super(owner);
        setModal(modal);
        setTitle(name);
        setHelp();
    }

    /**
     * The help key is enabled only when both helpSet and helpBroker exist.
     */
    private void setHelp() {

        if (Dokument.helpSet != null) {

            if (Dokument.helpBroker != null) {
                Dokument.helpBroker.enableHelpKey(this.getRootPane(), "top", Dokument.helpSet, "javax.help.SecondaryWindow", "STAM-2 Help");
            }
        }
        setInputMap(this);
    }

    private void setInputMap(Window w) {
    }

    /**
     * The maximum usable window bounds with 71 pixels taken off the height; bounds of 1920 by 1040
     * give 1920 by 969.
     */
    public Dimension getMaxSize() {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Rectangle ekran = ge.getMaximumWindowBounds();
        return new Dimension(ekran.width, ekran.height - 71);
    }

    /**
     * Centres the current size on the screen's centre point, then moves it up 35 pixels. A centre
     * of (960, 520) and a size of 400 by 300 give (760, 335). The size must be set first.
     */
    public Point getCentralLocation() {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Point center = ge.getCenterPoint();
        Dimension log = getSize();
        int x = center.x - log.width / 2;
        int y = (center.y - 35) - log.height / 2;
        return new Point(x, y);
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Final, so every subclass keeps Dokument's record in step: true registers this dialog and
     * false clears the record.
     */
    @Override
    public final void setModal(boolean b) {
        super.setModal(b);
        if (b) {
            Dokument.setModalDialog(this);
        } else {
            Dokument.setModalDialog(null);
        }
    }

    /**
     * Calls the JDialog method directly, so unlike setVisible(false) it leaves Dokument's record
     * and the parent's modality as they are.
     */
    public void switchVisible() {
        if (isShowing()) {
            super.setVisible(false);
        }
    }

    /**
     * All bookkeeping runs before super.setVisible, because showing a modal dialog blocks in that
     * call until the dialog is hidden.
     */
    @Override
    public void setVisible(boolean b) {
        if (b && isModal()) {
            Dokument.setModalDialog(this);
        } else if (!b && isModal()) {
            Dokument.setModalDialog(null);
        }

        if (getParent() != null && getParent() instanceof JDialog) {
            JDialog p = (JDialog) getParent();
            if (b && p.isModal()) {
                p.setModal(false);
                parentModalCleared = true;
                // Registers this dialog again, because the parent's setModal(false) clears
                // Dokument's record when the parent is also a Dialog.
                if (isModal()) {
                    Dokument.setModalDialog(this);
                }
            } else if (!b && parentModalCleared) {
                // Restores modality only on a parent that this dialog made non-modal.
                p.setModal(true);
                parentModalCleared = false;
            }
        }

        super.setVisible(b);
    }

    @Override
    public void dispose() {
        super.dispose();
        // Clears Dokument's record after disposal, but only for a modal dialog.
        if (isModal()) {
            Dokument.setModalDialog(null);
        }
    }

    /**
     * 
     * @return the helpID
     */
    protected String getHelpID() {
        return helpID;
    }

    /**
     * 
     * @param helpID the helpID to set
     */
    protected void setHelpID(String helpID) {
        // Also registers the ID on the root pane with JavaHelp's CSH, so help lookups for this
        // dialog use it.
        this.helpID = helpID;
        CSH.setHelpIDString(this.getRootPane(), helpID);
    }
}
