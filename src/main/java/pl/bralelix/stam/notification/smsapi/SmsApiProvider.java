/*
 * SMS provider backed by a gateway Service and a Settings object holding login, password and
 * sender name. init reads those three values from a properties stream and starts a service with
 * them, and saveSettings writes them in the same format and restarts the service. sendNotification
 * needs the service, so init, saveSettings or initService must run first, or getService throws.
 * The editor is created lazily and shares this provider's state.
 */
package pl.bralelix.stam.notification.smsapi;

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
import pl.fenmevan.Service;
import pl.fenmevan.Settings;
import pl.fenmevan.exception.SmsapiException;

/**
 * Notification provider that sends SMS through the SMS gateway (pl.fenmevan.Service), with settings
 * kept as the properties "login", "password" and "sender".
 */
public class SmsApiProvider implements NotificationProvider {

    /**
     * Stored as the selected provider, so changing it loses the saved choice and settings.
     */
    private static final String IDENTIFIER = "pl.smsapi";

    /**
     * Null until init, saveSettings or initService runs; replaced by a new Service each time
     * settings change.
     */
    private Service service;
    private SmsApiEditor editor;
    /**
     * Null until init runs; isInitialized and getSettings both depend on that.
     */
    private Settings settings;

    @Override
    public String getIdentifier() {
        return IDENTIFIER;
    }

    @Override
    public String getDisplayName() {
        return Service.getDisplayName();
    }

    @Override
    public boolean isInitialized() {
        return settings != null;
    }

    @Override
    public void init(InputStream in) throws InitNotificationException {
        try {
            Properties properties = new Properties();
            // Keys missing from the stream give null, and those nulls go into Settings as they
            // are.
            properties.load(in);
            settings = new Settings()
                    .setLogin(properties.getProperty("login"))
                    .setPassword(properties.getProperty("password"))
                    .setSenderDisplayName(properties.getProperty("sender"));
        } catch (IOException ex) {
            // After a read failure the settings are empty but non-null, so isInitialized reports
            // true; the exception leaves before initService, so the service is not started from
            // them.
            settings = new Settings();
            throw new InitNotificationException(ex);
        }
        initService(settings);
    }

    /**
     * Package-private so the editor can start a throwaway provider for its test send; it sets only
     * the service, not the settings field.
     */
    void initService(Settings settings) {
        this.service = new Service();
        this.service.init(settings);
    }

    @Override
    public NotificationEditor getEditor() {
        if (this.editor == null) {
            editor = new SmsApiEditor(this);
            editor.connect();
        }
        return editor;
    }

    /**
     * Returns a new empty Settings while uninitialised, so callers never get null, but changes to
     * it aren't kept.
     */
    public Settings getSettings() {
        if (settings == null) {
            return new Settings();
        }
        return settings;
    }

    @Override
    public boolean isSupported(NotificationProtocol protocol) {
        return NotificationProtocol.SMS == protocol;
    }

    @Override
    public SendNotificationSucceed sendNotification(Message message) throws SendNotificationException {
        String phoneNumber = message.getRecipient();
        try {
            // The single recipient is wrapped in a one-element array for the gateway call.
            getService().sendSms(new String[]{phoneNumber}, message.getText());
            return new SendNotificationSucceed(NbBundle.getMessage(SmsApiProvider.class, "SmsApiProvider.wiadomosc_wyslano", phoneNumber));
        } catch (SmsapiException ex) {
            // Only SmsapiException is turned into SendNotificationException; the detail is the
            // gateway's own message.
            throw new SendNotificationException(
                    NbBundle.getMessage(SmsApiProvider.class, "SmsApiProvider.nieudana_proba_wyslania", phoneNumber),
                    ex.getMessage());
        }
    }

    public Service getService() {
        if (service == null) {
            // An Error, not a checked exception, so the catch in sendNotification doesn't turn it
            // into a send failure.
            throw new Error("Service has not been initialized.");
        }
        return service;
    }

    void saveSettings(OutputStream out, Settings settings) throws IOException {
        Properties p = new Properties();
        // Properties rejects null values, so login, password and sender must all be non-null here
        // or setProperty throws NullPointerException.
        p.setProperty("login", settings.getLogin());
        p.setProperty("password", settings.getPassword());
        p.setProperty("sender", settings.getSenderDisplayName());
        // The current date is written as the comment line at the top of the stored properties.
        p.store(out, new Date().toString());
        // Restarts the service but leaves the settings field unchanged, so getSettings returns the
        // old values until the next init.
        initService(settings);
    }
}
