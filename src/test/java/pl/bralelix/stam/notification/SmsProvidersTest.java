/*
 * Runs the same round trip for three SMS providers, each against its own local gateway, plus two
 * single-send checks. For each provider, check takes the editor of one provider instance and fills
 * its fields by reflection. It then presses the test-send button, writes the settings with apply
 * into a byte buffer, loads them into a second instance with init and sends two messages. Each
 * gateway records the requests it received. The first record is therefore the test send and the
 * rest are the real sends. Each gateway's URL is put in its provider's system property before
 * anything is sent.
 */
package pl.bralelix.stam.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import GatewayStandIns.Gateway;
import GatewayStandIns.OrangeGateway;
import GatewayStandIns.Received;
import GatewayStandIns.SmsApiGateway;
import GatewayStandIns.SuperInfoGateway;
import GatewayStandIns.Tls;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import pl.bralelix.stam.notification.api.Message;
import pl.bralelix.stam.notification.api.NotificationEditor;
import pl.bralelix.stam.notification.api.NotificationProvider;
import pl.bralelix.stam.notification.api.SendNotificationException;
import pl.bralelix.stam.notification.orange.OrangeProvider;
import pl.bralelix.stam.notification.smsapi.SmsApiProvider;
import pl.bralelix.stam.notification.superinfo.SuperInfoProvider;

/**
 * Each SMS provider is set up in its settings editor against the stand-in of its gateway;
 * the editor's test send and a message to two numbers through the provider loaded from the saved
 * settings reach the gateway as they were sent.
 */
class SmsProvidersTest {

    /**
     * Contains commas and a dot; the gateway must receive it unchanged.
     */
    private static final String TEXT = "Alarm: strefa 2, ul. Polna 5";

    @Test
    void orange() throws Exception {
        // The gateway accepts only this API key, which goes into the editor's jTextFieldPassword.
        try (OrangeGateway gateway = new OrangeGateway("key-123")) {
            System.setProperty("orange.url", gateway.getUrl());
            // For Orange the test-number field is jTextFieldText; the pairs after it give the API
            // key and the sender name.
            check(OrangeProvider::new, gateway, "jTextFieldText", "jTextFieldPassword", "key-123", "jTextFieldSender", "STAM");
        }
    }

    /**
     * A sender name with a space reaches the gateway as it was set.
     */
    @Test
    void orangeSenderWithSpace() throws Exception {
        try (OrangeGateway gateway = new OrangeGateway("key-123")) {
            System.setProperty("orange.url", gateway.getUrl());
            OrangeProvider provider = new OrangeProvider();
            // The settings are passed as key=value lines straight to init, without the editor, to
            // check a sender name with a space.
            provider.init(new ByteArrayInputStream("apikey=key-123\nsender=Stacja STAM\n".getBytes(StandardCharsets.ISO_8859_1)));
            provider.sendNotification(Message.createSms("500100200", TEXT));
            // There is only one send here, so its sender is the first received record.
            assertEquals("Stacja STAM", gateway.getReceived().get(0).sender);
        }
    }

    @Test
    void smsApi() throws Exception {
        try (SmsApiGateway gateway = new SmsApiGateway("stacja", "tajne")) {
            System.setProperty("smsapi.url", gateway.getUrl());
            // SmsApi has its own test-number field name, followed by login, password and sender.
            check(SmsApiProvider::new, gateway, "jTextFieldTestNumber", "jTextFieldLogin", "stacja", "jPasswordField", "tajne",
                    "jTextFieldSender", "STAM");
        }
    }

    @Test
    void superInfo() throws Exception {
        // This gateway expects account NWS-1 and this client number.
        try (SuperInfoGateway gateway = new SuperInfoGateway("NWS-1", "48600000001")) {
            System.setProperty("superinfo.url", gateway.getUrl());
            // cert is not a text component, so check assigns Tls.clientKeyStore() to it directly
            // through Gui.set; the key store password goes into jTextFieldClientPass.
            check(SuperInfoProvider::new, gateway, "jTextField1", "jTextFieldAccount", "NWS-1", "jTextFieldClient", "48600000001",
                    "jTextFieldClientPass", Tls.PASSWORD, "cert", Tls.clientKeyStore(), "jTextFieldSender", "STAM");
        }
    }

    /**
     * A refused send reports the gateway's error descriptions (ErrorResponseType) as the detail.
     */
    @Test
    void superInfoRefusal() throws Exception {
        try (SuperInfoGateway gateway = new SuperInfoGateway("NWS-1", "48600000001")) {
            System.setProperty("superinfo.url", gateway.getUrl());
            SuperInfoProvider provider = new SuperInfoProvider();
            // The account is set to NWS-2 while the gateway expects NWS-1, so the send is refused;
            // initService takes Settings directly, bypassing the editor and the saved stream.
            provider.initService(new pl.valsaro.supera.Settings().setAccountNumber("NWS-2").setClientNumber("48600000001")
                    .setClientKeyStoreData(Tls.clientKeyStore()).setClientKeyStorePass(Tls.PASSWORD));
            SendNotificationException ex = assertThrows(SendNotificationException.class,
                    () -> provider.sendNotification(Message.createSms("500100200", TEXT)));
            // The exception's detail carries the gateway's error description.
            assertEquals("Unknown account", ex.getDetail());
            // A refused send is not recorded as received.
            assertTrue(gateway.getReceived().isEmpty());
        }
    }

    /**
     * Fills the editor (pairs of field name and value), sends its test message to one number, saves
     * the settings, loads them into a new provider and sends TEXT to two numbers.
     */
    private static void check(Supplier<NotificationProvider> make, Gateway gateway, String testNumberField, Object... values) throws Exception {
        // This instance only supplies the editor; the supplier makes a second instance below, so
        // only the saved bytes carry settings from one to the other.
        NotificationEditor editor = make.get().getEditor();
        // values holds name/value pairs, hence the step of two; an odd count would throw
        // ArrayIndexOutOfBoundsException at values[i + 1].
        for (int i = 0; i < values.length; i += 2) {
            Object field = Gui.field(editor, (String) values[i]);
            // Text components get their text; any other field, such as SuperInfo's cert, is
            // replaced whole through Gui.set, which only looks in the editor's own class and not
            // its superclasses.
            if (field instanceof JTextComponent) {
                ((JTextComponent) field).setText((String) values[i + 1]);
            } else {
                Gui.set(editor, (String) values[i], values[i + 1]);
            }
        }
        ((JTextComponent) Gui.field(editor, testNumberField)).setText("500100200");
        ((JButton) Gui.field(editor, "jButtonSendTest")).doClick();
        // The label text expected after a successful test send to the typed number.
        assertEquals("Message sent to 500100200", ((JLabel) Gui.field(editor, "jLabelInfo")).getText());
        // The test send is the gateway's first record and goes to exactly one number.
        assertEquals(Arrays.asList("500100200"), gateway.getReceived().get(0).recipients);
        assertTrue(gateway.getReceived().get(0).text.startsWith("Test SMS "));

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // apply writes the settings into this stream; init reads the same bytes back below.
        editor.apply(saved);
        NotificationProvider provider = make.get();
        provider.init(new ByteArrayInputStream(saved.toByteArray()));
        // One number has a 48 prefix and one does not; the gateway must receive both as given.
        provider.sendNotification(Message.createSms("48500100201", TEXT));
        provider.sendNotification(Message.createSms("500100202", TEXT));

        List<String> recipients = new ArrayList<>();
        // Record 0, the test send, is skipped; every remaining record must carry the text and the
        // saved sender.
        for (Received r : gateway.getReceived().subList(1, gateway.getReceived().size())) {
            assertEquals(TEXT, r.text);
            assertEquals("STAM", r.sender);
            recipients.addAll(r.recipients);
        }
        // The list comparison also checks that the sends arrived in the order they were made.
        assertEquals(Arrays.asList("48500100201", "500100202"), recipients);
    }

}
