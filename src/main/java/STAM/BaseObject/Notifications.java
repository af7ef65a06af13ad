/*
 * Collects the notifications of one Subscriber, loaded from NotificationDAO by that subscriber's
 * id.
 */
package STAM.BaseObject;

import DAO.NotificationDAO;

import java.util.Collection;

public final class Notifications extends DbObjects<Notification> {

    public Notifications(Subscriber subscriber) throws NoSuchMethodException {
        // getMethod throws NoSuchMethodException if Notification has no public
        // setSubscriber(Subscriber).
        super(subscriber, Notification.class.getMethod("setSubscriber", Subscriber.class));
    }

    public Subscriber getSubscriber() {
        return (Subscriber) root;
    }

    @Override
    public Collection<Notification> readCollection() {
        return new NotificationDAO().list(getSubscriber().getId());
    }

}
