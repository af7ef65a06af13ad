/*
 * SMS provider that sends each message as a CONFIG task for the server and blocks until the task
 * is done. Its settings live on the server, so getSettings and saveSettings go straight to
 * ConfigDAO each time. The flag on SmsSendTask decides success or failure.
 */
package pl.bralelix.stam.notification.satelsms;

import DAO.ConfigDAO;

import STAM.BaseObject.Config;
import STAM.Factory;
import STAM.myTask;

import java.io.InputStream;

import org.openide.util.NbBundle;

import pl.bralelix.stam.notification.api.Message;
import pl.bralelix.stam.notification.api.NotificationEditor;
import pl.bralelix.stam.notification.api.NotificationProtocol;
import pl.bralelix.stam.notification.api.NotificationProvider;
import pl.bralelix.stam.notification.api.SendNotificationException;
import pl.bralelix.stam.notification.api.SendNotificationSucceed;

/**
 * Dostawca wysyłający SMS-y przez kartę GSM stacji: serwer dostaje polecenie "STAM SENDSMS".
 * Ustawienia (adres karty, numer, przekazywanie alarmów) są zapisane na serwerze w tabeli config,
 * więc init niczego nie czyta.
 */
public class BralelixSmsProvider implements NotificationProvider {

    /**
     * Stored as the selected provider, so changing it loses the saved choice.
     */
    private static final String IDENTIFIER = "pl.bralelix.satelsms";
    private static final String SENDSMS = "SENDSMS";
    private BralelixSmsEditor editor;

    /**
     * Zadanie wysłania SMS-a; KlientThread zapisuje w nim odpowiedź serwera.
     */
    public static class SmsSendTask extends myTask {

        /**
         * Starts false, so a task that finishes without the server setting it counts as a failed
         * send.
         */
        private boolean sendSms = false;

        public boolean isSendSms() {
            return sendSms;
        }

        public void setSendSms(boolean sendSms) {
            this.sendSms = sendSms;
        }
    }

    @Override
    public String getIdentifier() {
        return IDENTIFIER;
    }

    @Override
    public String getDisplayName() {
        return "Karta GSM";
    }

    @Override
    public boolean isInitialized() {
        // Always true, since there are no local settings that could be missing.
        return true;
    }

    @Override
    public void init(InputStream in) {
    }

    @Override
    public NotificationEditor getEditor() {
        // Created once and connected at once, so the first display already shows the server's
        // settings.
        if (editor == null) {
            editor = new BralelixSmsEditor(this);
            editor.connect();
        }
        return editor;
    }

    /**
     * Reads from the server on every call, with no caching.
     */
    public Config.SmsSenderConfig getSettings() {
        return new Config.SmsSenderConfig(new ConfigDAO().getSmsSender());
    }

    public void saveSettings(Config.SmsSenderConfig settings) {
        new ConfigDAO().setSmsSender(settings);
    }

    @Override
    public boolean isSupported(NotificationProtocol protocol) {
        return NotificationProtocol.SMS == protocol;
    }

    /**
     * Waits until the server answers; only the answer "OK" counts as sent.
     */
    @Override
    public SendNotificationSucceed sendNotification(Message message) throws SendNotificationException {
        String phoneNumber = message.getRecipient();
        // The task carries three arguments: the SENDSMS command, the number and the message text.
        SmsSendTask task = new SmsSendTask();
        task.setInstruction(myTask.CONFIG);
        task.setArgv(SENDSMS, phoneNumber, message.getText());
        Factory.addTask(task, null);
        // Blocks the calling thread until the task completes, so callers on the Swing event thread
        // freeze the UI for that time.
        task.waitForDone();
        if (!task.isSendSms()) {
            // The user message names the number, and the detail is the task's error text, which
            // may be null.
            throw new SendNotificationException(
                    NbBundle.getMessage(BralelixSmsProvider.class, "BralelixSmsProvider.nieudana_proba_wyslania", phoneNumber),
                    task.getErrorMessage());
        }
        return new SendNotificationSucceed(NbBundle.getMessage(BralelixSmsProvider.class, "BralelixSmsProvider.wiadomosc_wyslano", phoneNumber));
    }
}
