/*
 * Notification provider that sends SMS through a Service object set up from JSON-stored Settings.
 * init reads Settings from a UTF-8 JSON stream and starts the service. saveSettings writes them
 * back in the same format for the editor's apply. sendNotification hands a normalised number and
 * the text to the service and turns service errors into SendNotificationException with one
 * readable line.
 */
package pl.bralelix.stam.notification.superinfo;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import org.openide.util.NbBundle;

import pl.bralelix.stam.notification.PhoneNumber;
import pl.bralelix.stam.notification.api.InitNotificationException;
import pl.bralelix.stam.notification.api.Message;
import pl.bralelix.stam.notification.api.NotificationEditor;
import pl.bralelix.stam.notification.api.NotificationProtocol;
import pl.bralelix.stam.notification.api.NotificationProvider;
import pl.bralelix.stam.notification.api.SendNotificationException;
import pl.bralelix.stam.notification.api.SendNotificationSucceed;
import pl.valsaro.supera.ErrorResponseType;
import pl.valsaro.supera.ResponseException;
import pl.valsaro.supera.Service;
import pl.valsaro.supera.Settings;

public class SuperInfoProvider implements NotificationProvider {

    /**
     * Fixed key returned by getIdentifier.
     */
    private final static String IDENTIFIER = "pl.valsaro.supera"; //NOI18N
    /**
     * Null until initService succeeds; each call replaces it with a new instance.
     */
    private Service service;
    /**
     * Created on first getEditor and then reused, so every caller gets the same panel.
     */
    private SuperInfoEditor editor;
    private Settings settings;

    @Override
    public void init(InputStream in) throws InitNotificationException {
        // Try-with-resources closes the reader and with it the caller's stream.
        try (Reader reader = new InputStreamReader(in, "UTF-8")){
            settings = new GsonBuilder().setPrettyPrinting().create().fromJson(reader, Settings.class);
            initService(settings);
        } catch (IOException | NoSuchAlgorithmException | KeyStoreException | UnrecoverableKeyException | KeyManagementException | CertificateException ex) {
            // On any failure settings becomes an empty instance before the exception is rethrown,
            // so the editor still has something to show, and isInitialized then returns true.
            settings = new Settings();
            throw new InitNotificationException(ex);
        }
    }

    @Override
    public boolean isInitialized() {
        return settings != null;
    }

    /**
     * Builds a new Service even if one exists. If init throws, service already holds the new,
     * failed instance.
     */
    public void initService(Settings settings) throws NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException, KeyManagementException, IOException, CertificateException {
        service = new Service();
        service.init(settings);
    }

    /**
     * Throws Error rather than a checked exception, so sendNotification's handlers do not catch
     * it.
     */
    public Service getService() {
        if (service == null) {
            throw new Error("Service has not been initialized.");
        }
        return service;
    }

    /**
     * Created lazily, so the editor's connect never receives null.
     */
    Settings getSettings() {
        if (settings == null) {
            settings = new Settings();
        }
        return settings;
    }

    @Override
    public String getIdentifier() {
        return IDENTIFIER;
    }

    @Override
    public String getDisplayName() {
        return Service.getDisplayName();
    }

    @Override
    public NotificationEditor getEditor() {
        if (editor == null) {
            editor = new SuperInfoEditor(this);
        }
        return editor;
    }

    @Override
    public boolean isSupported(NotificationProtocol protocol) {
        return NotificationProtocol.SMS == protocol;
    }

    @Override
    public SendNotificationSucceed sendNotification(Message message) throws SendNotificationException {
        // Normalised before the try, so a failure in normalising is not turned into a
        // SendNotificationException.
        String phoneNumber = PhoneNumber.normalizePhoneNumber(message.getRecipient());
        try {
            getService().sendSms(new String[]{phoneNumber}, message.getText());
            return new SendNotificationSucceed(NbBundle.getMessage(SuperInfoProvider.class,
                "SuperInfoProvider.wiadomosc_wyslano", phoneNumber));
        } catch (IOException ex) {
            throw new SendNotificationException(ex.getMessage(), null, ex);
        } catch (ResponseException ex) {
            // Descriptions are joined with commas, so the errors "A" and "B" give "A, B". If none
            // were added, the exception's message is used instead, and if that is still empty, its
            // class name.
            StringBuilder errors = new StringBuilder();
            for (ErrorResponseType.Error error : ex.getResponse().getErrors()) {
                if (errors.length() > 0) {
                    errors.append(", ");
                }
                errors.append(error.getDescription());
            }
            if (errors.length() == 0) {
                errors.append(ex.getMessage());
            }
            if (errors.length() == 0) {
                errors.append(ex.getClass().getSimpleName());
            }
            throw new SendNotificationException(NbBundle.getMessage(SuperInfoProvider.class,
                "SuperInfoProvider.nieudana_proca_wyslania", phoneNumber), errors.toString());
        }
    }

    void saveSettings(OutputStream out, Settings settings) throws IOException {
        // The writer is closed at the end, and with it the caller's stream.
        try (Writer writer = new OutputStreamWriter(out, "UTF-8")){
            new GsonBuilder().setPrettyPrinting().create().toJson(settings, writer);
        }
    }

}
