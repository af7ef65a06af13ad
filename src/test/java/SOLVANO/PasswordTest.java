/*
 * Changes the logged-in operator's password through the password dialog, then proves it by logging
 * out and back in with the new password. The dialog's private fields are reached by reflection
 * through field(). The OK click is queued on the event thread so that this thread can keep
 * polling. messageBox() picks the confirmation box out of all open windows, and it is disposed as
 * a user would close it.
 */
package SOLVANO;

import STAM.Factory;

import java.awt.Window;
import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The operator changes his own password. */
class PasswordTest extends StandIn {

    @Test
    void changedPasswordIsTheOneTheNextLoginNeeds() throws Exception {
        login("admin", "admin");
        waitFor(() -> FrameMain.getInstance().isVisible());

        DialogPassword dialog = new DialogPassword(FrameMain.getInstance(), false);
        field(dialog, "jPasswordFieldPassOld", JPasswordField.class).setText("admin");
        field(dialog, "jPasswordFieldPassNew", JPasswordField.class).setText("nowe1");
        field(dialog, "jPasswordFieldPassNewConf", JPasswordField.class).setText("nowe1");
        // The click is queued with invokeLater, not invokeAndWait. The message box it shows could
        // otherwise hold this thread until it is closed.
        SwingUtilities.invokeLater(field(dialog, "jButtonPassOK", JButton.class)::doClick);
        // The dialog reports the change in a message box; it is closed as the operator would.
        waitFor(() -> messageBox() != null);
        SwingUtilities.invokeAndWait(() -> messageBox().dispose());

        Factory.getDocument().logout(false);
        waitFor(() -> Factory.getFrameLogin().isVisible());
        login("admin", "nowe1");
        waitFor(() -> FrameMain.getInstance().isVisible());
    }

    private static JDialog messageBox() {
        for (Window w : Window.getWindows()) {
            // Only a showing dialog whose content pane starts with a JOptionPane counts as the
            // message box.
            if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                return (JDialog) w;
            }
        }
        return null;
    }

    private static <T> T field(Object o, String name, Class<T> type) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return type.cast(f.get(o));
    }
}
