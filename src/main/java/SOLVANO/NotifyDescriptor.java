package SOLVANO;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Opis okna komunikatu lub pytania pokazywanego przez DialogDisplayer: treść, tytuł, rodzaj
 * komunikatu (stałe JOptionPane) i przyciski. Wybrany przycisk wraca z DialogDisplayer.notify.
 */
public class NotifyDescriptor {

    /** Wyniki okna; porównywane przez ==, każdy jest osobnym obiektem. */
    public static final Object YES_OPTION = "YES_OPTION";
    /**
     * Being String literals, these constants are interned, so the literal "NO_OPTION" written
     * anywhere else is the same object and matches by ==.
     */
    public static final Object NO_OPTION = "NO_OPTION";
    public static final Object OK_OPTION = "OK_OPTION";
    public static final Object CANCEL_OPTION = "CANCEL_OPTION";
    /** Okno zamknięte bez wyboru przycisku. */
    public static final Object CLOSED_OPTION = "CLOSED_OPTION";

    /**
     * Property name fired by setValid; listeners added through addPropertyChangeListener receive
     * it with the old and new Boolean.
     */
    static final String PROP_VALID = "valid";

    private final Object message;
    private final String title;
    private final int optionType;
    private final int messageType;
    private Object[] options;
    private final Object initialValue;
    private boolean valid = true;
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);

    /**
     * @param optionType JOptionPane.DEFAULT_OPTION, YES_NO_OPTION, YES_NO_CANCEL_OPTION albo
     * OK_CANCEL_OPTION; używany, gdy options jest null
     * @param messageType JOptionPane.ERROR_MESSAGE ... PLAIN_MESSAGE
     * @param options przyciski okna: stałe tej klasy, gotowe komponenty (JButton) lub teksty
     */
    public NotifyDescriptor(Object message, String title, int optionType, int messageType, Object[] options, Object initialValue) {
        this.message = message;
        this.title = title;
        this.optionType = optionType;
        this.messageType = messageType;
        // The array is kept as given, not copied, and getOptions returns this same array, so later
        // changes by the caller reach the dialog.
        this.options = options;
        this.initialValue = initialValue;
    }

    public Object getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public int getMessageType() {
        return messageType;
    }

    /**
     * Przyciski okna; bez podanych wynikają z rodzaju pytania (optionType).
     */
    public Object[] getOptions() {
        if (options != null) {
            return options;
        }
        // Any other optionType, including JOptionPane.DEFAULT_OPTION, gives a single OK button. A
        // fresh array is built on every call, so callers may change it.
        switch (optionType) {
            case JOptionPane.YES_NO_OPTION:
                return new Object[]{YES_OPTION, NO_OPTION};
            case JOptionPane.YES_NO_CANCEL_OPTION:
                return new Object[]{YES_OPTION, NO_OPTION, CANCEL_OPTION};
            case JOptionPane.OK_CANCEL_OPTION:
                return new Object[]{OK_OPTION, CANCEL_OPTION};
            default:
                return new Object[]{OK_OPTION};
        }
    }

    public void setOptions(Object[] options) {
        this.options = options;
    }

    public Object getInitialValue() {
        return initialValue;
    }

    /**
     * Czy przycisk OK (i TAK) może być wybrany; pokazane okno śledzi zmiany.
     */
    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        boolean old = this.valid;
        this.valid = valid;
        // PropertyChangeSupport fires nothing when old and new are equal, so repeating the same
        // value notifies nobody.
        support.firePropertyChange(PROP_VALID, old, valid);
    }

    void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }

    /**
     * Tekst przycisku dla stałej tej klasy, z tekstów Swinga w języku programu.
     */
    static String getOptionText(Object option) {
        // Matching is by identity, so a String that only equals a constant but is a different
        // object is shown as its own text.
        if (option == YES_OPTION) {
            return UIManager.getString("OptionPane.yesButtonText");
        } else if (option == NO_OPTION) {
            return UIManager.getString("OptionPane.noButtonText");
        } else if (option == OK_OPTION) {
            return UIManager.getString("OptionPane.okButtonText");
        } else if (option == CANCEL_OPTION) {
            return UIManager.getString("OptionPane.cancelButtonText");
        }
        // Other options, such as plain texts, fall back to their string form; null becomes "null".
        return String.valueOf(option);
    }

    /**
     * Komunikat z jednym przyciskiem OK.
     */
    public static class Message extends NotifyDescriptor {

        public Message(Object message, int messageType) {
            // The title is Swing's own message-dialog title, and OK is the initial button.
            super(message, UIManager.getString("OptionPane.messageDialogTitle"), JOptionPane.DEFAULT_OPTION, messageType, null, OK_OPTION);
        }
    }

    /**
     * Komunikat błędu z opisem wyjątku.
     */
    public static class Exception extends NotifyDescriptor {

        public Exception(Throwable t) {
            // Without a localized message the toString form is shown, which names the exception
            // class, e.g. "java.lang.NullPointerException".
            super(t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString(), UIManager.getString("OptionPane.messageDialogTitle"),
                    JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, OK_OPTION);
        }
    }
}
