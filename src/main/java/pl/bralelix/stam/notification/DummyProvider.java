/*
 * Placeholder notification provider for when no real provider is configured. It reports itself
 * initialized and ignores its settings stream. Its editor is an empty panel whose actions do
 * nothing. It supports no protocol and fails every send.
 */
package pl.bralelix.stam.notification;

import java.awt.Component;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JPanel;

import pl.bralelix.stam.notification.api.EditorNotificationException;
import pl.bralelix.stam.notification.api.Message;
import pl.bralelix.stam.notification.api.NotificationEditor;
import pl.bralelix.stam.notification.api.NotificationProtocol;
import pl.bralelix.stam.notification.api.NotificationProvider;
import pl.bralelix.stam.notification.api.SendNotificationException;
import pl.bralelix.stam.notification.api.SendNotificationSucceed;

public class DummyProvider implements NotificationProvider {

    @Override
    public String getIdentifier() {
        return "pl.bralelix.dummy";
    }

    @Override
    public String getDisplayName() {
        return "Brak";
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public void init(InputStream in) {        
    }

    @Override
    public NotificationEditor getEditor() {
        return new NotificationEditor() {
            @Override
            public Component getCustomEditor() {
                return new JPanel();
            }

            @Override
            public void connect() {
                
            }

            @Override
            public void apply(OutputStream out) throws EditorNotificationException {
                
            }

            @Override
            public void cancel() throws EditorNotificationException {
                
            }
        };
    }

    @Override
    public boolean isSupported(NotificationProtocol np) {
        // False for every protocol, so the dispatcher's load skips this provider and its send path
        // refuses it.
        return false;
    }

    @Override
    public SendNotificationSucceed sendNotification(Message message) throws SendNotificationException {
        // Always throws, with a fixed message and a null second argument; no result object is ever
        // returned.
        throw new SendNotificationException("Wiadomość niewysłana - Dummy Provider",null);
    }
}
