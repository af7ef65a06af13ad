package pl.bralelix.stam.notification.api;

/**
 * Kanał dostarczania powiadomienia.
 */
public enum NotificationProtocol {

    SMS, EMAIL;

    /**
     * Compares with the text stored in Notification.protocol, which is the constant's toString().
     */
    public boolean isMatch(String s) {
        // Case is ignored, so "sms" matches SMS; null never matches.
        return toString().equalsIgnoreCase(s);
    }

    /**
     * Odczytuje protokół z zapisanego tekstu.
     *
     * @throws IllegalArgumentException gdy tekst nie pasuje do żadnego protokołu
     */
    public static NotificationProtocol fromString(String s) {
        // A null text matches nothing and ends in IllegalArgumentException.
        for (NotificationProtocol p : values()) {
            if (p.isMatch(s)) {
                return p;
            }
        }
        throw new IllegalArgumentException("Unknown protocol: " + s);
    }
}
