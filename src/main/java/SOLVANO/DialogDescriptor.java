package SOLVANO;

import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Opis okna dialogowego z własnym panelem (innerPane) i przyciskami OK / Anuluj, pokazywanego
 * przez DialogDisplayer. Przycisk OK jest dostępny, gdy opis jest ważny (setValid).
 */
public class DialogDescriptor extends NotifyDescriptor {

    private boolean modal;
    /**
     * Null means every button closes the window.
     */
    private Object[] closingOptions;
    private final ActionListener buttonListener;

    public DialogDescriptor(Object innerPane, String title) {
        this(innerPane, title, true, null);
    }

    /**
     * @param l powiadamiany o każdym naciśniętym przycisku (źródłem zdarzenia jest opcja); może
     * być null
     */
    public DialogDescriptor(Object innerPane, String title, boolean modal, ActionListener l) {
        // Default buttons, with OK as the initial value, so DialogDisplayer makes OK the default
        // button.
        this(innerPane, title, modal, null, OK_OPTION, 0, l);
    }

    /**
     * @param options przyciski okna; null - OK i Anuluj
     * @param optionsAlign przyjmowane dla zgodności; przyciski zawsze stoją pod panelem
     */
    public DialogDescriptor(Object innerPane, String title, boolean modal, Object[] options, Object initialValue, int optionsAlign, ActionListener l) {
        // The option type is always OK/Cancel. options replaces the buttons only when it is
        // non-null.
        super(innerPane, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, options, initialValue);
        this.modal = modal;
        // DialogDisplayer calls the listener before the dialog closes, and also for buttons that
        // do not close it.
        this.buttonListener = l;
    }

    /**
     * Read once, when DialogDisplayer builds the window, so a change after notify has no effect on
     * that window.
     */
    boolean isModal() {
        return modal;
    }

    /**
     * Okno niemodalne: DialogDisplayer.notify wraca od razu, a okno zamyka się samo po wyborze
     * przycisku zamykającego.
     */
    public void setModal(boolean modal) {
        this.modal = modal;
    }

    /**
     * Przyciski, które zamykają okno; null - każdy.
     */
    Object[] getClosingOptions() {
        return closingOptions;
    }

    public void setClosingOptions(Object[] options) {
        this.closingOptions = options;
    }

    ActionListener getButtonListener() {
        return buttonListener;
    }
}
