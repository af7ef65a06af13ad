package pl.bralelix.stam.notification.api;

import java.io.InputStream;

/**
 * Dostawca usługi wysyłania powiadomień. Tworzony przez refleksję, więc implementacja musi mieć
 * publiczny konstruktor bezparametrowy.
 */
public interface NotificationProvider {

    /**
     * Stały identyfikator, pod którym zapisywany jest wybór dostawcy i jego ustawienia.
     */
    String getIdentifier();

    String getDisplayName();

    boolean isInitialized();

    /**
     * Wczytuje ustawienia zapisane wcześniej przez edytor dostawcy.
     */
    void init(InputStream in) throws InitNotificationException;

    NotificationEditor getEditor();

    /**
     * SmsProviderEditor lists only providers that return true for SMS.
     */
    boolean isSupported(NotificationProtocol protocol);

    /**
     * A failed send is reported by throwing. The exception's message is meant for the user.
     */
    SendNotificationSucceed sendNotification(Message message) throws SendNotificationException;
}
