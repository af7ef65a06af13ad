/*
 * Checks that SMS and e-mail settings made in the editors are stored on the server and used by a
 * newly built dispatcher. The test logs in once through Station and starts a GreenMail SMTP server
 * on a free port. It also starts an SmsApi gateway, whose URL it passes in the smsapi.url system
 * property. It drives the SMS provider dialog through Gui.inDialog and uses the mail editor
 * directly. Once both editors are applied, it clears NotificationDispatcher's static instance so
 * getInstance builds a new dispatcher, sends two SMS and one e-mail, and compares what each server
 * received.
 */
package pl.bralelix.stam.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import GatewayStandIns.Received;
import GatewayStandIns.SmsApiGateway;

import Java.PropertyEditor.PropertiesModel;
import Java.PropertyEditor.PropertiesTable;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.MimeMessage;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import pl.bralelix.beans.controls.SecretKeyField;
import pl.bralelix.stam.notification.api.Message;
import pl.bralelix.stam.notification.mail.ConnectionSecurity;
import pl.bralelix.stam.notification.mail.MailServiceEditor;
import pl.bralelix.stam.notification.smsapi.SmsApiEditor;

/**
 * Through the settings rows: the SMS provider chosen and set up in SmsProviderEditor (opened
 * from its row, its dialog showing the whole of the chosen provider's editor with the test send)
 * and the mail server set up in MailServiceEditor (with its test e-mail) are stored on the
 * station's server; after a restart the dispatcher sends through them to two recipients.
 */
class NotificationSettingsTest {

    /**
     * Holds a non-ASCII letter, so the equality checks below also show that the text passes
     * unchanged to the SMS gateway and into the mail body.
     */
    private static final String TEXT = "Alarm: strefa 3 (garaż)";

    @Test
    void providersStoredOnTheServerSendAfterRestart() throws Exception {
        // login returns at once after its first call in a run, so this test shares the server and
        // client with the other notification tests.
        Station.login();
        // Port 0 with dynamicPort lets GreenMail take any free port; the port is read back through
        // getSmtp().getPort() when the mail editor is filled.
        GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
        mail.start();
        // The gateway accepts only this login and password; try-with-resources closes it even when
        // an assertion fails, while GreenMail is stopped in the finally block.
        try (SmsApiGateway gateway = new SmsApiGateway("stacja", "tajne")) {
            // Set before any SmsApi send, so the test send and the dispatcher's sends both go to
            // this gateway's URL.
            System.setProperty("smsapi.url", gateway.getUrl());
            PropertiesModel settings = new PropertiesModel();
            settings.addSet(NotificationProperties.getTitle(), NotificationProperties.create());
            PropertiesTable table = new PropertiesTable(settings);
            List<Boolean> whole = new ArrayList<>();
            // inDialog returns true only if OK was enabled after filling and was pressed; with OK
            // disabled it cancels and returns false.
            assertTrue(Gui.inDialog(() -> table.editCellAt(1, 1), d -> {
                // The loop selects the combo item whose toString is SmsApi; if several items
                // matched, the last one would stay selected.
                JComboBox<?> providers = Gui.field(Gui.find(d, SmsProviderEditor.class), "providerCombo");
                for (int i = 0; i < providers.getItemCount(); i++) {
                    if (providers.getItemAt(i).toString().equals("SmsApi")) {
                        providers.setSelectedIndex(i);
                    }
                }
                d.validate(); // the layout the dialog gets on the next turn of the event thread
                SmsApiEditor smsApi = Gui.find(d, SmsApiEditor.class);
                for (String test : new String[]{"jTextFieldTestNumber", "jButtonSendTest"}) {
                    JComponent c = Gui.field(smsApi, test);
                    // The visible rectangle equals the full size only when no ancestor clips the
                    // component; a 120x25 field cut to 120x10 by the dialog edge gives false.
                    whole.add(c.getVisibleRect().getSize().equals(c.getSize()));
                }
                ((JTextField) Gui.field(smsApi, "jTextFieldLogin")).setText("stacja");
                ((JTextField) Gui.field(smsApi, "jPasswordField")).setText("tajne");
                ((JTextField) Gui.field(smsApi, "jTextFieldSender")).setText("STAM");
            }));
            // Both the test-number field and the send-test button must be wholly visible.
            assertEquals(List.of(true, true), whole);

            MailServiceEditor email = new MailServiceEditor();
            // connect runs before the fields are set, so whatever it loads into them is
            // overwritten by the values below.
            email.connect();
            ((JTextField) Gui.field(email, "hostValue")).setText("127.0.0.1");
            ((JTextField) Gui.field(email, "portValue")).setText(String.valueOf(mail.getSmtp().getPort()));
            ((JTextField) Gui.field(email, "senderValue")).setText("stacja@example.com");
            ((SecretKeyField) Gui.field(email, "passwordValue")).setKey("");
            ((JComboBox<?>) Gui.field(email, "connectionSecurityCombo")).setSelectedItem(ConnectionSecurity.NONE);
            ((JTextField) Gui.field(email, "testEmailReceiverField")).setText("jan@example.com, ewa@example.com");
            ((JButton) Gui.field(email, "jButtonSendTest")).doClick();
            // The info label repeats the recipient list exactly as it was typed.
            assertEquals("E-mail sent to jan@example.com, ewa@example.com", ((JLabel) Gui.field(email, "jLabelInfo")).getText());
            // getHeader joins all To headers with ", ", so each copy must carry both addresses.
            for (MimeMessage m : mail.getReceivedMessages()) {
                assertEquals("STAM-2", m.getSubject());
                assertEquals("jan@example.com, ewa@example.com", m.getHeader("To", ", "));
            }
            // GreenMail keeps one copy per recipient, so a single test send to two addresses gives
            // two messages.
            assertEquals(2, mail.getReceivedMessages().length);
            // Stores the mail settings; this must happen before the dispatcher is rebuilt below.
            email.apply();

            Field instance = NotificationDispatcher.class.getDeclaredField("instance");
            instance.setAccessible(true);
            // With the static instance cleared, getInstance constructs a fresh dispatcher, as a
            // restart would, instead of returning one made earlier in the run.
            instance.set(null, null);
            NotificationDispatcher dispatcher = NotificationDispatcher.getInstance();
            dispatcher.sendNotification(Message.createSms("601000011", TEXT).setOutbox(NotificationDispatcher.OUTBOX_FOR_PEOPLE));
            dispatcher.sendNotification(Message.createSms("601000012", TEXT).setOutbox(NotificationDispatcher.OUTBOX_FOR_PEOPLE));
            // A single e-mail with both addresses in one string.
            dispatcher.sendNotification(Message.createEmail("jan@example.com, ewa@example.com", "Alarm", TEXT));

            List<String> recipients = new ArrayList<>();
            // Every gateway request must carry the exact text and the sender typed in the dialog;
            // the recipients are joined in arrival order, so the list check also checks order.
            for (Received r : gateway.getReceived()) {
                assertEquals(TEXT, r.text);
                assertEquals("STAM", r.sender);
                recipients.addAll(r.recipients);
            }
            assertEquals(List.of("601000011", "601000012"), recipients);
            List<String> alarmed = new ArrayList<>();
            for (MimeMessage m : mail.getReceivedMessages()) {
                // Only the dispatcher's messages have the subject Alarm; the two test messages
                // sent earlier are skipped.
                if (m.getSubject().equals("Alarm")) {
                    assertEquals(TEXT, m.getContent());
                    assertEquals("stacja@example.com", m.getFrom()[0].toString());
                    alarmed.add(m.getHeader("To", ", "));
                }
            }
            // Again one copy per recipient, each carrying the full To header.
            assertEquals(List.of("jan@example.com, ewa@example.com", "jan@example.com, ewa@example.com"), alarmed);
        } finally {
            // Stopping GreenMail in finally frees its port even when an assertion fails.
            mail.stop();
        }
    }
}
