/*
 * Shows a NotifyDescriptor in a JDialog and returns the option the user pressed. notify moves the
 * work onto the Swing event thread when needed and waits for it. show picks the parent window and
 * puts the message in a JOptionPane whose own buttons are hidden. It adds one button per option,
 * and a property listener keeps OK and Yes enabled only while the descriptor is valid. A modal
 * dialog blocks until disposed, while a modeless one returns CLOSED_OPTION at once.
 */
package SOLVANO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Pokazuje okna opisane przez NotifyDescriptor i DialogDescriptor i zwraca wybrany przycisk
 * (opcję), a CLOSED_OPTION, gdy okno zamknięto inaczej.
 */
public class DialogDisplayer {

    /**
     * Created lazily. getDefault is synchronized, so concurrent first calls still create only one
     * instance.
     */
    private static DialogDisplayer instance;

    public static synchronized DialogDisplayer getDefault() {
        if (instance == null) {
            instance = new DialogDisplayer();
        }
        return instance;
    }

    /**
     * Okno nad aktywnym oknem programu.
     */
    public Object notify(NotifyDescriptor d) {
        return notify(d, null);
    }

    /**
     * Okno nad oknem zawierającym owner. Modalne czeka na wybór; niemodalne wraca od razu z
     * CLOSED_OPTION. Wywołane spoza wątku Swinga czeka na wynik tak samo.
     */
    public Object notify(final NotifyDescriptor d, final Component owner) {
        if (SwingUtilities.isEventDispatchThread()) {
            return show(d, owner);
        }
        // Stays CLOSED_OPTION if the wait is interrupted before show finishes.
        final Object[] result = {NotifyDescriptor.CLOSED_OPTION};
        try {
            SwingUtilities.invokeAndWait(() -> result[0] = show(d, owner));
        } catch (InterruptedException ex) {
            // Restores the interrupt flag and falls through to return CLOSED_OPTION.
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException ex) {
            // An exception thrown inside show is rethrown on the caller's thread, wrapped in a
            // RuntimeException.
            throw new RuntimeException(ex.getCause());
        }
        return result[0];
    }

    private Object show(final NotifyDescriptor d, Component owner) {
        Window window;
        if (owner == null) {
            // With no owner, the parent is the currently active window, which may be null and
            // gives an ownerless dialog.
            window = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        } else if (owner instanceof Window) {
            window = (Window) owner;
        } else {
            window = SwingUtilities.getWindowAncestor(owner);
        }
        // A plain NotifyDescriptor is always modal; only a DialogDescriptor can turn modality off.
        boolean modal = !(d instanceof DialogDescriptor) || ((DialogDescriptor) d).isModal();
        final JDialog dialog = new JDialog(window, d.getTitle(), modal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Single-element array so that the button lambdas can set the outcome.
        final Object[] result = {NotifyDescriptor.CLOSED_OPTION};

        // The option pane lays out the message with its icon; its own buttons are left out.
        JOptionPane pane = new JOptionPane(d.getMessage(), d.getMessageType(), JOptionPane.DEFAULT_OPTION, null, new Object[0]);
        // Escape sets the pane's value; the dialog then closes without a choice.
        pane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, evt -> dialog.dispose());

        Object[] closing = d instanceof DialogDescriptor ? ((DialogDescriptor) d).getClosingOptions() : null;
        // null means every button closes the dialog. Otherwise only the listed options close it,
        // and the rest only notify the listener.
        final List<Object> closingOptions = closing == null ? null : Arrays.asList(closing);
        final ActionListener bl = d instanceof DialogDescriptor ? ((DialogDescriptor) d).getButtonListener() : null;
        final List<JButton> validButtons = new ArrayList<>();
        final List<JButton> buttons = new ArrayList<>();
        final List<ActionListener> listeners = new ArrayList<>();
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (final Object option : d.getOptions()) {
            // A JButton passed in as an option is used as is. Any other option gets a new button
            // labelled by getOptionText.
            JButton button = option instanceof JButton ? (JButton) option : new JButton(NotifyDescriptor.getOptionText(option));
            // The comparison is by identity, so only the shared OK_OPTION and YES_OPTION constants
            // follow validity.
            if (option == NotifyDescriptor.OK_OPTION || option == NotifyDescriptor.YES_OPTION) {
                button.setEnabled(d.isValid());
                validButtons.add(button);
            }
            ActionListener l = e -> {
                if (bl != null) {
                    // The caller's listener runs first, with the option as the event source, even
                    // for options that do not close the dialog.
                    bl.actionPerformed(new ActionEvent(option, ActionEvent.ACTION_PERFORMED, e.getActionCommand()));
                }
                if (closingOptions == null || closingOptions.contains(option)) {
                    result[0] = option;
                    dialog.dispose();
                }
            };
            button.addActionListener(l);
            buttons.add(button);
            // Listeners are stored index-aligned with buttons so that windowClosed can remove each
            // one from its own button.
            listeners.add(l);
            buttonPanel.add(button);
            if (option == d.getInitialValue()) {
                // Enter presses this button.
                dialog.getRootPane().setDefaultButton(button);
            }
        }

        final PropertyChangeListener validListener = evt -> {
            for (JButton b : validButtons) {
                b.setEnabled(d.isValid());
            }
        };
        d.addPropertyChangeListener(validListener);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                // Buttons handed in by the caller may outlive the dialog, so they lose its listener.
                d.removePropertyChangeListener(validListener);
                for (int i = 0; i < buttons.size(); i++) {
                    buttons.get(i).removeActionListener(listeners.get(i));
                }
            }
        });

        dialog.getContentPane().add(pane, BorderLayout.CENTER);
        dialog.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(window);
        // For a modal dialog this call blocks until dispose. The result then holds the pressed
        // closing option, or CLOSED_OPTION after Escape or the window's close box.
        dialog.setVisible(true);
        return result[0];
    }
}
