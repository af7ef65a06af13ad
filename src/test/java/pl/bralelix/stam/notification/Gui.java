package pl.bralelix.stam.notification;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Drives the windows of a test as a user does: opens what a button opens, finds the dialog that
 * shows up, fills it and closes it with its own buttons, so no modal dialog is left waiting.
 */
final class Gui {

    private Gui() {
    }

    /**
     * Runs the action on the event thread, waits for the modal dialog it opens, lets fill work on
     * it (on the event thread) and presses OK; returns whether OK was enabled (if not, the dialog
     * is closed with Cancel).
     */
    static boolean inDialog(Runnable action, Consumer<JDialog> fill) throws Exception {
        // invokeLater, since the modal dialog would keep invokeAndWait from returning.
        SwingUtilities.invokeLater(action);
        JDialog dialog = waitForDialog();
        boolean[] ok = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            fill.accept(dialog);
            AbstractButton b = button(dialog, UIManager.getString("OptionPane.okButtonText"));
            ok[0] = b.isEnabled();
            (ok[0] ? b : button(dialog, UIManager.getString("OptionPane.cancelButtonText"))).doClick();
        });
        // This empty task runs after the events queued by the click, such as the closing of the
        // dialog.
        SwingUtilities.invokeAndWait(() -> { });
        return ok[0];
    }

    static JDialog waitForDialog() throws InterruptedException {
        return waitForDialog(Component.class);
    }

    /**
     * The showing dialog that holds a component of that type.
     */
    static JDialog waitForDialog(Class<? extends Component> holding) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s limit.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                // With Component.class any showing dialog that holds a component matches.
                if (w instanceof JDialog && w.isShowing() && find((JDialog) w, holding) != null) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog");
    }

    /**
     * Waits up to 10 s until the condition, asked on the event thread, holds.
     */
    static void waitFor(BooleanSupplier condition) throws Exception {
        boolean[] met = new boolean[1];
        // The condition is read on the event thread, so Swing state is never read from the test
        // thread.
        for (int i = 0; i < 200 && !met[0]; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> met[0] = condition.getAsBoolean());
        }
        if (!met[0]) {
            throw new AssertionError("waited 10 s in vain");
        }
    }

    /**
     * Depth-first; null if nothing matches.
     */
    static <T> T find(Container root, Class<T> type) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T t = find((Container) c, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Exact text match; null if no button has it.
     */
    static AbstractButton button(Container root, String text) {
        for (Component c : root.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton b = button((Container) c, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        // Walks up the superclasses; a field declared in a subclass hides one of the same name
        // above it.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException ex) {
                // look in the superclass
            } catch (IllegalAccessException ex) {
                throw new AssertionError(ex);
            }
        }
        throw new AssertionError("no field " + name);
    }

    static void set(Object o, String name, Object value) throws ReflectiveOperationException {
        // Only the object's own class is searched, not its superclasses as in field.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }
}
