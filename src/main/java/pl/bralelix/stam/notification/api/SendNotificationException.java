package pl.bralelix.stam.notification.api;

/**
 * Nieudane wysłanie: komunikat dla użytkownika oraz szczegóły techniczne (mogą być null).
 */
public class SendNotificationException extends Exception {

    /**
     * May be null; getMultiLineMessage then returns the message alone.
     */
    private final String detail;

    public SendNotificationException(String message, String detail) {
        super(message);
        this.detail = detail;
    }

    public SendNotificationException(String message, String detail, Throwable cause) {
        super(message, cause);
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * The message and, when there is one, the detail on the next line.
     */
    public String getMultiLineMessage() {
        // For example, message "Not sent" and detail "timeout" give "Not sent\ntimeout".
        return detail == null ? getMessage() : getMessage() + "\n" + detail;
    }
}
