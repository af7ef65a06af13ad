/*
 * Sends one text message to a list of phone numbers through the SMS API client, using the login,
 * password and sender name held in a Settings object. init must be called before sendSms to store
 * the settings. sendSms builds one client from those credentials and issues a separate send action
 * for each recipient, logging every number and status the response returns. Any failure is logged
 * and then rethrown unchanged.
 */
package pl.fenmevan;

import java.util.logging.Level;
import java.util.logging.Logger;

import pl.fenmevan.api.SmsFactory;
import pl.fenmevan.api.action.sms.SMSSend;
import pl.fenmevan.api.response.MessageResponse;
import pl.fenmevan.api.response.StatusResponse;
import pl.fenmevan.exception.ActionException;
import pl.fenmevan.exception.ClientException;
import pl.fenmevan.exception.HostException;
import pl.fenmevan.exception.SmsapiException;

public class Service {

    /**
     * Stays null until init runs; sendSms refuses to work while it is null.
     */
    private Settings settings;

    public static String getDisplayName() {
        return "SmsApi";
    }

    public void init(Settings settings) {
        this.settings = settings;
    }

    /**
     * Sends sms.
     *
     * @param recipientNumbers destination recipientNumbers
     * @param message  text message
     * @throws pl.fenmevan.exception.ActionException thrown if action throws exception
     * @throws pl.fenmevan.exception.ClientException thrown if client is not correct
     * @throws pl.fenmevan.exception.HostException thrown if remote host error or error response (bad data)
     */
    public void sendSms(String[] recipientNumbers, String message) throws SmsapiException {
        if (settings == null) throw new IllegalStateException("Service has not been initialized");
        try {
            Client client = new Client(settings.getLogin());
            client.setPasswordHash(settings.getPassword());

            for (String r : recipientNumbers) {
                // A new factory is built for each number, but all of them share one client, so
                // every recipient is a separate request. If an exception is thrown, the loop
                // stops: numbers before it are already sent and the rest are not tried. An empty
                // array sends nothing.
                SmsFactory smsApi = new SmsFactory(client);

                SMSSend action = smsApi.actionSend().setText(message).setTo(r);
                // getSenderDisplayName never returns null, so trim is safe here. A sender that is
                // blank after trimming stays unset; any other sender is passed exactly as stored.
                String sender = settings.getSenderDisplayName().trim();
                if (sender.length() > 0) {
                    action.setSender(settings.getSenderDisplayName());
                }

                StatusResponse result = action.execute();
                for (MessageResponse status : result.getList()) {
                    Logger.getLogger(Service.class.getName()).log(Level.INFO, "{0} {1}", new Object[]{status.getNumber(), status.getStatus()});
                }
            }
        } catch (ActionException ex) {
            // Each branch logs the message at INFO and rethrows the same exception, so callers
            // still see its original type.
            Logger.getLogger(Service.class.getName()).log(Level.INFO, ex.getMessage());
            throw ex;
        } catch (ClientException | HostException ex) {
            Logger.getLogger(Service.class.getName()).log(Level.INFO, ex.getMessage());
            throw ex;
        } catch (SmsapiException ex) {
            Logger.getLogger(Service.class.getName()).log(Level.INFO, ex.getMessage());
            throw ex;
        }
    }
}
