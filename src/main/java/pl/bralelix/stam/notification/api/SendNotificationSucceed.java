/*
 * Carries the user-facing text a provider returns after a successful send.
 */
package pl.bralelix.stam.notification.api;

/**
 * Wynik udanego wysłania: komunikat dla użytkownika.
 */
public class SendNotificationSucceed {

    private final String message;

    public SendNotificationSucceed(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
