/*
 * Keeps the shortcuts of one subscriber, loading them through ShortcutDAO by its id and passing
 * the setSubscriber setter to the base collection.
 */
package STAM.BaseObject;

import DAO.ShortcutDAO;

import java.util.Collection;

public final class Shortcuts extends DbObjects<Shortcut> {

    public Shortcuts(Subscriber subscriber) throws NoSuchMethodException {
        super(subscriber, Shortcut.class.getMethod("setSubscriber", Subscriber.class));
    }

    public Subscriber getSubscriber() {
        return (Subscriber) root;
    }

    @Override
    public Collection<Shortcut> readCollection() {
        return new ShortcutDAO().list(getSubscriber().getId());
    }
}
