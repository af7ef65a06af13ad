package pl.bralelix.stam.notification.api;

/**
 * Błąd zapisu ustawień z edytora dostawcy powiadomień.
 */
public class EditorNotificationException extends Exception {

    /**
     * With only a cause, the exception's message is the cause's toString().
     */
    public EditorNotificationException(Exception cause) {
        super(cause);
    }
}
