/*
 * Collects the Notification2FilterRegEx links of one Notification, which is kept as root and
 * returned by getNotification through a cast.
 */
package STAM.BaseObject;

import java.util.Collection;

public class Notifications2FiltersRegEx extends DbObjects<Notification2FilterRegEx> {

    public Notifications2FiltersRegEx(Notification root) throws NoSuchMethodException {
        // setNotification(Notification) is looked up by reflection, and a missing public method
        // throws NoSuchMethodException.
        super(root, Notification2FilterRegEx.class.getMethod("setNotification", Notification.class));
    }

    public Notification getNotification() {
        return (Notification) root;
    }

    @Override
    public Collection<Notification2FilterRegEx> readCollection() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
