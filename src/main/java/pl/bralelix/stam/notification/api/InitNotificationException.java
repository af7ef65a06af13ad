package pl.bralelix.stam.notification.api;

/**
 * Błąd wczytywania ustawień dostawcy powiadomień.
 */
public class InitNotificationException extends Exception {

    /**
     * With only a cause, the exception's message is the cause's toString().
     */
    public InitNotificationException(Exception cause) {
        super(cause);
    }
}
