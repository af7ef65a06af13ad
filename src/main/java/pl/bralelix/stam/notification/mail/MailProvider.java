/*
 * Offers e-mail as a notification channel. init loads stored properties into a Settings and builds
 * a Service from it, and sendNotification passes each message's recipient, subject and text to
 * that Service. saveSettings writes the given settings to a stream and rebuilds the Service from
 * them. A Service must be built by init, saveSettings or initService before any send.
 */
package pl.bralelix.stam.notification.mail;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import javax.mail.MessagingException;

import org.openide.util.NbBundle;

import pl.bralelix.stam.notification.api.InitNotificationException;
import pl.bralelix.stam.notification.api.Message;
import pl.bralelix.stam.notification.api.NotificationEditor;
import pl.bralelix.stam.notification.api.NotificationProtocol;
import pl.bralelix.stam.notification.api.NotificationProvider;
import pl.bralelix.stam.notification.api.SendNotificationException;
import pl.bralelix.stam.notification.api.SendNotificationSucceed;

public class MailProvider implements NotificationProvider {

    private static final String IDENTIFIER = "pl.bralelix.mail";
    private Service service;
    private MailServiceEditor editor;
    private Settings settings;

    @Override
    public String getIdentifier() {
        return IDENTIFIER;
    }

    @Override
    public String getDisplayName() {
        return "E-Mail";
    }

    @Override
    public boolean isInitialized() {
        return settings != null;
    }

    @Override
    public void init(InputStream in) throws InitNotificationException {
        // An IOException from loading is wrapped in InitNotificationException, and in that case
        // initService is not reached.
        settings = new Settings();
        try {
            settings.load(in);
        } catch (IOException ex) {
            throw new InitNotificationException(ex);
        }
        initService(settings);
    }

    @Override
    public NotificationEditor getEditor() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isSupported(NotificationProtocol protocol) {
        return NotificationProtocol.EMAIL == protocol;
    }

    /**
     * Replaces any previous Service, so sends after this call use the given settings.
     */
    void initService(Settings settings) {
        service = new Service();
        service.init(settings);
    }

    public Settings getSettings() {
        // Before init this returns a fresh, empty Settings that is not kept.
        if (settings == null) {
            return new Settings();
        }
        return settings;
    }

    @Override
    public SendNotificationSucceed sendNotification(Message message) throws SendNotificationException {
        String email = message.getRecipient();
        try {
            this.getService().sendEmail(email, message.getSubject(), message.getText());
            return new SendNotificationSucceed(NbBundle.getMessage(MailProvider.class, "MailProvider.wiadomosc_wyslano", email));
        } catch (IOException | MessagingException ex) {
            // The failure message names the recipient, and the underlying exception's text is
            // passed as a second detail.
            throw new SendNotificationException(NbBundle.getMessage(MailProvider.class, "MailProvider.nieudana_proba_wyslania", email), ex.getMessage());
        }
    }

    public Service getService() {
        if (service == null) {
            throw new Error("Service has not been initialized.");
        }
        return service;
    }

    void saveSettings(OutputStream out, Settings settings) throws IOException {
        // The current date text becomes the properties header comment; if writing fails, the
        // Service built earlier stays in place.
        settings.store(out, new Date().toString());
        initService(settings);
    }

}
