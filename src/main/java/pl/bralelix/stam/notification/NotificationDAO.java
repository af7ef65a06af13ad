/*
 * Persists which provider serves one protocol and outbox, plus that provider's settings, through
 * the inherited PropertiesDAO calls. Settings bytes are kept as Base64 text under a name joining
 * the base property and the provider identifier, so each provider keeps its own settings.
 */
package pl.bralelix.stam.notification;

import DAO.PropertiesDAO;

import STAM.BaseObject.Properties;

import java.util.Base64;

import pl.bralelix.stam.notification.api.NotificationProtocol;
import pl.bralelix.stam.notification.api.NotificationProvider;

public class NotificationDAO extends PropertiesDAO {

    private final NotificationProtocol protocol;
    private final String outbox;
    private final String propertyName;

    public NotificationDAO(NotificationProtocol protocol, String target) {
        this.protocol = protocol;
        this.outbox = target;
        // Example: outbox "text" gives the protocol string followed by ".text.provider"; a null
        // outbox gives the protocol string followed by ".provider".
        propertyName = protocol.toString() + (target != null ? "." + target : "") + ".provider";
    }

    public String getProviderIdentifier() {
        Properties p = get_(propertyName, null);
        if (p == null) {
            // With no stored entry the dummy identifier is returned; this fallback is not saved.
            p = new Properties(propertyName, new DummyProvider().getIdentifier());
        }
        return p.getValue();
    }

    public byte[] getSettings(NotificationProvider provider) {
        Properties base = get_(detailsPropertyName(provider), null);
        if (base != null) {
            return Base64.getDecoder().decode(base.getValue());
        }
        return null;
    }

    public void save(NotificationProvider provider, byte[] settings) {
        set(propertyName, provider.getIdentifier());
        Properties p = new Properties(detailsPropertyName(provider), Base64.getEncoder().encodeToString(settings));
        set(p);
        // The dispatcher switches to the given provider at once, without initializing it from the
        // saved bytes.
        NotificationDispatcher.getInstance().setProvider(provider, protocol, outbox);
    }

    private String detailsPropertyName(NotificationProvider provider) {
        return propertyName + "_" + provider.getIdentifier();
    }

}
