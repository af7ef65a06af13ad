/*
 * Sends notifications to every channel of a subscriber. Before any message goes out, the event is
 * stored once with EventDAO, so that reactions refer to a saved event. With eventSaved true on
 * construction, that insert is skipped altogether.
 */
package pl.bralelix.stam.notification;

import DAO.EventDAO;

import STAM.BaseObject.Notification;
import STAM.BaseObject.Subscriber;
import STAM.BaseObject.Zdarzenie;

import pl.bralelix.stam.notification.api.Message;
import pl.bralelix.stam.notification.api.NotificationProtocol;
import pl.bralelix.stam.notification.api.SendNotificationException;

/**
 * Wysyłanie powiadomień z możliwością zapisu ich jako zdarzenie z reakcjami. Zagregowane reakcje.
 *
 */
public class SendNotificationWithSubscriber extends SendNotificationWithEvent {

    /**
     * Set once the event is stored, so later sends on this object never insert it again.
     */
    private boolean eventSaved = false;

    private final Subscriber subscriber;

    public SendNotificationWithSubscriber(Subscriber subscriber, Zdarzenie event, boolean eventSaved) {
        super(event);
        this.subscriber = subscriber;
        this.eventSaved = eventSaved;
    }

    public void send(String subject, String message) throws SendNotificationException {
        saveEvent();
        // Builds one text message per subscriber notification, using its protocol and value. The
        // first failing send rethrows and stops the loop, so later channels get nothing. With no
        // notifications, the event is still saved.
        for (Notification n : subscriber.getNotifications().values()) {
            Message m = new Message().setProtocol(NotificationProtocol.fromString(n.getProtocol()))
                    .setRecipient(n.getValue()).setSubject(subject).setText(message).setOutbox("text");
            super.send(m);
        }
    }

    @Override
    public final void send(Message message) throws SendNotificationException {
        saveEvent();
        super.send(message);
    }

    private void saveEvent() {
        if (eventSaved) {
            return;
        }
        new EventDAO().insert_(getEvent());
        eventSaved = true;
    }
}
