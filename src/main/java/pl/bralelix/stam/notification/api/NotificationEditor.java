package pl.bralelix.stam.notification.api;

import java.awt.Component;
import java.io.OutputStream;

/**
 * Edytor ustawień dostawcy powiadomień.
 */
public interface NotificationEditor {

    Component getCustomEditor();

    /**
     * Wczytuje ustawienia dostawcy do edytora.
     */
    void connect();

    /**
     * Zapisuje ustawienia z edytora do strumienia.
     */
    void apply(OutputStream out) throws EditorNotificationException;

    /**
     * Drops edits not yet applied. SmsProviderEditor logs a failure here rather than showing it.
     */
    void cancel() throws EditorNotificationException;
}
