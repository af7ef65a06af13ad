/*
 * Keeps the SMS sender settings, reads them from and writes them to a properties stream under the
 * keys apikey and sender, and holds a Service configured with them for sending. init or
 * saveSettings must run before sendNotification, because only those build the service and
 * getService throws an Error while it is missing. getEditor creates a single OrangeEditor bound to
 * this provider on first use.
 */
package pl.bralelix.stam.notification.orange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Properties;

import org.openide.util.NbBundle;

import pl.bralelix.stam.notification.api.InitNotificationException;
import pl.bralelix.stam.notification.api.Message;
import pl.bralelix.stam.notification.api.NotificationEditor;
import pl.bralelix.stam.notification.api.NotificationProtocol;
import pl.bralelix.stam.notification.api.NotificationProvider;
import pl.bralelix.stam.notification.api.SendNotificationException;
import pl.bralelix.stam.notification.api.SendNotificationSucceed;

public class OrangeProvider implements NotificationProvider {

    private static final String IDENTIFIER = "pl.orange.m2m";

    private Service service;
    private OrangeEditor editor;
    private Settings settings;

    @Override
    public String getIdentifier() {
        return IDENTIFIER;
    }

    @Override
    public String getDisplayName() {
        return Service.getDisplayName(); 
    }

    /**
     * True once settings is assigned, which init does even when loading fails.
     */
    @Override
    public boolean isInitialized() {
        return settings != null;
    }

    @Override
    public void init(InputStream in) throws InitNotificationException {
        try {
            Properties properties = new Properties();
            properties.load(in);
            settings = new Settings()
                    .setApiKey(properties.getProperty("apikey"))
                    .setSenderDisplayName(properties.getProperty("sender"));
        } catch (IOException ex) {
            // An empty Settings is stored before rethrowing, so getSettings returns it;
            // initService below is skipped and the service stays unset.
            settings = new Settings();
            throw new InitNotificationException(ex);
        }

        initService(settings);
    }

    void initService(Settings settings) {
        this.service = new Service();
        this.service.init(settings);
    }

    @Override
    public NotificationEditor getEditor() {
        // Created and filled by connect only once; later calls return the same panel as it stands.
        if (this.editor == null) {
            editor = new OrangeEditor(this);
            editor.connect();
        }
        return editor;
    }

    public Settings getSettings() {
        // Before init, a new empty Settings is returned on each call and is not kept.
        if (settings == null) {
            return new Settings();
        } else {
            return settings;
        }
    }

    @Override
    public boolean isSupported(NotificationProtocol protocol) {
        return NotificationProtocol.SMS == protocol;
    }

    @Override
    public SendNotificationSucceed sendNotification(Message message) throws SendNotificationException {
        String phoneNumber = message.getRecipient();
        try {
            getService().sendSms(phoneNumber, message.getText());
            return new SendNotificationSucceed(NbBundle.getMessage(OrangeProvider.class, "OrangeProvider.wiadomosc_wyslano", phoneNumber));
        } catch (IOException ex) {
            // The localized summary names the number; the IOException text, which may carry the
            // HTTP error body from Service, becomes the detail.
            throw new SendNotificationException(
                    NbBundle.getMessage(OrangeProvider.class, "OrangeProvider.nieudana_proca_wyslania", phoneNumber),
                    ex.getMessage());
        }
    }

    public Service getService() {
        if (service == null) {
            throw new Error("Service has not been initialized.");
        }
        return service;
    }

    /**
     * Stores both values with a timestamp comment, then rebuilds the service so later sends use
     * the new key and sender.
     */
    void saveSettings(OutputStream out, Settings settings) throws IOException {

        Properties p = new Properties();
        p.setProperty("apikey", settings.getApiKey());
        p.setProperty("sender", settings.getSenderDisplayName());
        p.store(out, new Date().toString());
        initService(settings);

    }
}
