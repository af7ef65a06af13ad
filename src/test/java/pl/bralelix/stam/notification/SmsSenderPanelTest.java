package pl.bralelix.stam.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;

import GatewayStandIns.Received;
import GatewayStandIns.SmsApiGateway;

import STAM.BaseObject.Subscriber;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import pl.bralelix.stam.notification.api.NotificationProtocol;
import pl.bralelix.stam.notification.smsapi.SmsApiProvider;

/**
 * J17: in the SMS sender panel two numbers of the phone book and a template get the subscriber's
 * name filled in, and the message goes through the configured provider to both numbers.
 */
class SmsSenderPanelTest {

    @Test
    void sendsTemplateToTwoNumbers() throws Exception {
        Station.login();
        try (SmsApiGateway gateway = new SmsApiGateway("stacja", "tajne")) {
            System.setProperty("smsapi.url", gateway.getUrl());
            byte[] settings = "login=stacja\npassword=tajne\nsender=STAM\n".getBytes(StandardCharsets.ISO_8859_1);
            SmsApiProvider provider = new SmsApiProvider();
            provider.init(new ByteArrayInputStream(settings));
            new NotificationDAO(NotificationProtocol.SMS, NotificationDispatcher.OUTBOX_FOR_PEOPLE).save(provider, settings);

            LocalPhoneNumbers book = LocalPhoneNumbers.getInstance();
            book.getNumbers().add(number("Kierownik", "601000001"));
            book.getNumbers().add(number("Technik", "601000002"));
            NotificationTemplate template = new NotificationTemplate();
            template.setName("Wezwanie");
            template.setMessage("Wezwanie do ${name}");
            LocalNotificationTemplates.getInstance().getMessages().add(template);

            SmsSenderPanel.initCache();
            SmsSenderPanel panel = new SmsSenderPanel();
            Subscriber subscriber = new Subscriber();
            subscriber.setName("Sklep Kowalski");
            panel.setEvent(subscriber, null);
            JList<?> people = Gui.field(panel, "jListPeople");
            List<String> shown = TemplatesAndPhoneBookTest.items(people);
            people.setSelectedIndices(new int[]{shown.indexOf("<html><b>Kierownik : </b>601000001</html>"),
                shown.indexOf("<html><b>Technik : </b>601000002</html>")});
            JList<?> messages = Gui.field(panel, "jListMessages");
            messages.setSelectedIndex(TemplatesAndPhoneBookTest.items(messages).indexOf("<html><b>Wezwanie : </b>Wezwanie do Sklep Kowalski</html>"));
            assertEquals("Wezwanie do Sklep Kowalski", ((JTextField) Gui.field(panel, "jTextFieldMessages")).getText());
            panel.sendSms();

            List<String> recipients = new ArrayList<>();
            for (Received r : gateway.getReceived()) {
                assertEquals("Wezwanie do Sklep Kowalski", r.text);
                recipients.addAll(r.recipients);
            }
            assertEquals(List.of("601000001", "601000002"), recipients);
        }
    }

    private static PhoneNumber number(String name, String number) {
        PhoneNumber n = new PhoneNumber();
        n.setName(name);
        n.setPhoneNumber(number);
        return n;
    }
}
