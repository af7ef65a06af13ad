/*
 * Singleton that routes outgoing messages to provider instances by protocol and outbox. A static
 * registry maps each provider's identifier to its class. On first use the dispatcher asks
 * NotificationDAO which provider each of three slots uses: two SMS outboxes and email without an
 * outbox. It creates that provider by reflection, feeds it its stored settings and keeps it under
 * a key built from protocol and outbox. sendNotification tries the outbox key first, then the
 * protocol-only key.
 */
package pl.bralelix.stam.notification;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

import pl.bralelix.stam.notification.api.InitNotificationException;
import pl.bralelix.stam.notification.api.Message;
import pl.bralelix.stam.notification.api.NotificationProtocol;
import pl.bralelix.stam.notification.api.NotificationProvider;
import pl.bralelix.stam.notification.api.SendNotificationException;
import pl.bralelix.stam.notification.api.SendNotificationSucceed;
import pl.bralelix.stam.notification.mail.MailProvider;
import pl.bralelix.stam.notification.orange.OrangeProvider;
import pl.bralelix.stam.notification.satelsms.BralelixSmsProvider;
import pl.bralelix.stam.notification.smsapi.SmsApiProvider;
import pl.bralelix.stam.notification.superinfo.SuperInfoProvider;

/**
 * Kontener na dostawców.
 *
 */
public class NotificationDispatcher {

    public static final String OUTBOX_FOR_PEOPLE = "text";
    public static final String OUTBOX_FOR_DEVICE = "control";

    private static NotificationDispatcher instance;
    /**
     * Filled once by the static block below; each key is the identifier a fresh instance reports.
     */
    private final static HashMap<String, Class<? extends NotificationProvider>> registeredProviders = new HashMap<>();
    static {
        register(BralelixSmsProvider.class);
        register(SuperInfoProvider.class);
        register(SmsApiProvider.class);
        register(OrangeProvider.class);
        register(MailProvider.class);
    }

    private static void register(Class<? extends NotificationProvider> provider) {
        try {
            // A throwaway instance is made only to read its identifier, so each provider needs an
            // accessible no-argument constructor; on failure the provider is logged and left out
            // of the map.
            registeredProviders.put(provider.newInstance().getIdentifier(), provider);
        } catch (InstantiationException | IllegalAccessException ex) {
            Logger.getLogger(NotificationDispatcher.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

    public static HashMap<String, Class<? extends NotificationProvider>> getRegisteredProviders() {
        // Returns the live map, not a copy.
        return registeredProviders;
    }

    /**
     * Keys come from hashKey; a slot with no entry means nothing can be sent through it.
     */
    private final HashMap<String, NotificationProvider> providers;

    private NotificationDispatcher() {
        providers = new HashMap<>();
        init();
    }

    public final static NotificationDispatcher getInstance() {
        if (instance == null) {
            instance = new NotificationDispatcher();
        }
        return instance;
    }

    private void init() {
        load(NotificationProtocol.SMS, OUTBOX_FOR_PEOPLE);
        load(NotificationProtocol.SMS, OUTBOX_FOR_DEVICE);
        load(NotificationProtocol.EMAIL, null);
    }

    private void load(NotificationProtocol protocol, String outbox) {
        final NotificationDAO dao = new NotificationDAO(protocol, outbox);
        final String identifier = dao.getProviderIdentifier();
        final NotificationProvider provider = getNewInstanceProvider(identifier);
        // The dummy provider supports no protocol, so an unknown or missing identifier leaves the
        // slot empty.
        if (provider != null
                && provider.isSupported(protocol)) {
            byte[] data = dao.getSettings(provider);
            // Without stored settings the provider is neither initialized nor installed.
            if (data != null) {
                try (ByteArrayInputStream in = new ByteArrayInputStream(data)) {
                    provider.init(in);
                    // Installed only after init succeeds; an IOException or
                    // InitNotificationException is logged and the slot stays empty.
                    setProvider(provider, protocol, outbox);
                } catch (IOException | InitNotificationException ex) {
                    Logger.getLogger(NotificationDispatcher.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
                }
            }
        }
    }

    private String hashKey(NotificationProtocol protocol, String target) {
        // Example: SMS with "text" gives the protocol string plus ".text", while email with a null
        // outbox gives the protocol string alone.
        return protocol.toString() + (target == null ? "" : "." + target);
    }

    public void setProvider(NotificationProvider provider, NotificationProtocol protocol, String outbox) {
        providers.put(hashKey(protocol, outbox), provider);
    }

    private NotificationProvider getNewInstanceProvider(String identyfier) {
        try {
            Class<? extends NotificationProvider> provider = registeredProviders.get(identyfier);
            if (provider == null) {
                provider = DummyProvider.class;
            }
            // Unregistered identifiers fall back to DummyProvider; a reflection failure yields
            // null, which load treats as no provider.
            return provider.newInstance();
        } catch (InstantiationException | IllegalAccessException ex) {
            return null;
        }
    }

    /**
     * Wysyła wiadomość.
     */
    public SendNotificationSucceed sendNotification(Message message) throws SendNotificationException {
        NotificationProvider p = providers.get(hashKey(message.getProtocol(), message.getOutbox()));
        // init fills the protocol-only key just for email, so an SMS message with an unknown
        // outbox finds a provider here only if setProvider was called with a null outbox.
        if (p == null) {
            p = providers.get(hashKey(message.getProtocol(), null));
        }
        if (p != null && p.isSupported(message.getProtocol())) {
            return p.sendNotification(message);
        } else {
            // Both messages come from the bundle, taking the recipient and the protocol as
            // arguments.
            throw new SendNotificationException(NbBundle.getMessage(NotificationDispatcher.class, "Nieudane_wyslanie_wiadomosci", message.getRecipient()),
                    NbBundle.getMessage(NotificationDispatcher.class, "Brak_dostawcy", message.getProtocol()));
        }
    }

}
