/*
 * Sends each message through the dispatcher and records the result as a comment reaction on the
 * given event. A successful send adds the dispatcher's success message together with the message
 * text. A failure adds the exception's message and detail, then rethrows the exception. Each
 * reaction is stored through ReactionDAO and also added to the event in memory.
 */
package pl.bralelix.stam.notification;

import DAO.ReactionDAO;

import STAM.BaseObject.Reaction;
import STAM.BaseObject.Zdarzenie;

import pl.bralelix.stam.notification.api.Message;
import pl.bralelix.stam.notification.api.SendNotificationException;
import pl.bralelix.stam.notification.api.SendNotificationSucceed;

/**
 * Wysyłanie powiadomień z możliwością zapisu ich jako zdarzenie z reakcjami.
 */
public class SendNotificationWithEvent extends SendNotification {

    private boolean addSucceedReaction = true;
    private boolean addFailedReaction = true;
    /**
     * Zdarzenie, w którego kontekście będą zapisywane reakcje.
     */
    private final Zdarzenie event;

    public SendNotificationWithEvent(Zdarzenie event) {
        this.event = event;
    }

    public Zdarzenie getEvent() {
        return event;
    }

    @Override
    public void send(Message message) throws SendNotificationException {
        try {
            SendNotificationSucceed succeed = dispatcher.sendNotification(message);
            if (addSucceedReaction) {
                // The reaction is written only after the dispatcher returns, so a message that was
                // sent always leads to an attempt to record it.
                Reaction r = Reaction.Builder.comment(event, succeed.getMessage(), message.getText());
                new ReactionDAO().insert_(r);
                event.addReaction(r);
            }
        } catch (SendNotificationException ex) {
            if (addFailedReaction) {
                Reaction r = Reaction.Builder.comment(event, ex.getMessage(), ex.getDetail());
                new ReactionDAO().insert_(r);
                event.addReaction(r);
            }
            // Rethrown after recording, so the caller still sees the failure.
            throw ex;
        }
    }
}
