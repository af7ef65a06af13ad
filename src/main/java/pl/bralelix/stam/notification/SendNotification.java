package pl.bralelix.stam.notification;

import pl.bralelix.stam.notification.api.Message;
import pl.bralelix.stam.notification.api.SendNotificationException;

/**
 * Wysyłanie powiadomień.
 */
public abstract class SendNotification {

    /**
     * Dyspozytor wiadomości, który wysyła wiadomości jakiegoś określonego typu.
     */
    protected NotificationDispatcher dispatcher;

    /**
     * By default every sender uses the shared dispatcher. setDispatcher can replace it, for
     * example in tests.
     */
    public SendNotification() {
        dispatcher = NotificationDispatcher.getInstance();
    }

    /**
     * Wymusza jaki dyspozytor będzie używany do wysyłania wiadomości.
     *
     * @param dispatcher dyspozytor wiadomości (domyślnie singleton)
     */
    public void setDispatcher(NotificationDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Wysyła daną wiadmość.
     *
     * @param message wiadmość (np. SMS)
     * @throws SendNotificationException, jeśli wystąpił błąd podczas wysyłania nowiadomości
     */
    public abstract void send(Message message) throws SendNotificationException;
}
