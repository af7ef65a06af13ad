/*
 * Follows the operator's path from an unserved alarm to an SMS. Station.session seeds the database
 * with two subscribers in one area, gives subscriber 1 a station identifier and logs in. The
 * SmsApi settings are saved to the server through NotificationDAO, and the phone book and
 * templates are filled through their singletons. An alarm is inserted and the serve dialog is
 * opened on the event thread; its SMS button opens the sender panel. The panel's lists are driven
 * on the event thread before the send, and the test then waits for the gateway. A last step checks
 * that building a panel for the second subscriber leaves the first panel's template list
 * unchanged.
 */
package pl.bralelix.stam.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import GatewayStandIns.Received;
import GatewayStandIns.SmsApiGateway;

import DAO.EventDAO;
import DAO.StoreSubscriber;

import SOLVANO.DialogHandle;
import SOLVANO.FrameMain;

import STAM.BaseObject.Zdarzenie;
import STAM.Bundle;
import STAM.Calendar;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

import pl.bralelix.stam.notification.api.NotificationProtocol;
import pl.bralelix.stam.notification.smsapi.SmsApiProvider;

/**
 * The SMS sender panel opened with the serve dialog's "Send SMS" for an alarm of a subscriber
 * with an identifier; two numbers of the phone book and a template get the subscriber's name filled
 * in, and the message goes through the configured provider to both numbers.
 */
class SmsSenderPanelTest {

    @Test
    void sendsTemplateToTwoNumbers() throws Exception {
        // Subscriber 1 owns station identifier 100, which the alarm uses; subscriber 2 shares area
        // 1 but has no station and is used only in the last step.
        Station.session("INSERT INTO Abonent (abonent_id, number, imie) VALUES (1, 1, 'Sklep Kowalski');"
                + "INSERT INTO Subscriber2Area (subscriber_id, area_id) VALUES (1, 1);"
                + "INSERT INTO Stacje (ident, abonent_id) VALUES (100, 1);"
                + "INSERT INTO Abonent (abonent_id, number, imie) VALUES (2, 2, 'Apteka Nowak');"
                + "INSERT INTO Subscriber2Area (subscriber_id, area_id) VALUES (2, 1);");
        try (SmsApiGateway gateway = new SmsApiGateway("stacja", "tajne")) {
            System.setProperty("smsapi.url", gateway.getUrl());
            // The same bytes are loaded into the provider and saved with it, so the stored record
            // matches the provider's state.
            byte[] settings = "login=stacja\npassword=tajne\nsender=STAM\n".getBytes(StandardCharsets.ISO_8859_1);
            SmsApiProvider provider = new SmsApiProvider();
            provider.init(new ByteArrayInputStream(settings));
            // Saved for the SMS protocol and the people outbox.
            new NotificationDAO(NotificationProtocol.SMS, NotificationDispatcher.OUTBOX_FOR_PEOPLE).save(provider, settings);

            LocalPhoneNumbers book = LocalPhoneNumbers.getInstance();
            book.getNumbers().add(number("Kierownik", "601000001"));
            book.getNumbers().add(number("Technik", "601000002"));
            NotificationTemplate template = new NotificationTemplate();
            template.setName("Wezwanie");
            // ${name} is the placeholder that the panel's template list fills with the
            // subscriber's name.
            template.setMessage("Wezwanie do ${name}");
            LocalNotificationTemplates.getInstance().getMessages().add(template);

            Zdarzenie alarm = new Zdarzenie();
            alarm.setWhen(new Calendar("2024-05-02 08:00:00"));
            alarm.setSystemTime(new Calendar("2024-05-02 08:00:00"));
            // Identifier 100 ties the alarm to subscriber 1.
            alarm.setIdent(100);
            alarm.setSubId(1);
            alarm.setKind(Zdarzenie.TYPE_ALARM);
            alarm.setText("Alarm");
            // setServe takes two flags combined with bitwise OR.
            alarm.setServe(Zdarzenie.EVENT_NIEOBSLUZONE | Zdarzenie.AWARIA_NIEAKTYWNA);
            new EventDAO().insert_(alarm);
            // The serve dialog is modal, so it is opened with invokeLater and the test thread
            // waits for it instead of blocking.
            SwingUtilities.invokeLater(() -> DialogHandle.getInstance().openServeDialog(FrameMain.getInstance(), alarm));
            // Any showing dialog matches, and at this point the serve dialog is the only one open.
            JDialog serve = Gui.waitForDialog();
            // Send SMS waits for the notifications licence, which the stand-in never grants: the
            // button is pressed as the licence would let it be.
            SwingUtilities.invokeLater(() -> {
                JButton sms = Gui.field(serve, "jButtonSms");
                sms.setEnabled(true);
                sms.doClick();
            });
            // Waits for the dialog holding an SmsSenderPanel, so the serve dialog, still showing,
            // is not taken for it.
            JDialog send = Gui.waitForDialog(SmsSenderPanel.class);
            SmsSenderPanel panel = Gui.find(send, SmsSenderPanel.class);
            List<String> text = new ArrayList<>();
            // Selection, reading the text and the click all run on the event thread; the gateway
            // receives later, hence the wait below.
            SwingUtilities.invokeAndWait(() -> {
                JList<?> people = Gui.field(panel, "jListPeople");
                List<String> shown = TemplatesAndPhoneBookTest.items(people);
                // Entries are found by their rendered text; a missing entry gives index -1, which
                // selects nothing, and the recipient check then fails.
                people.setSelectedIndices(new int[]{shown.indexOf("<html><b>Kierownik : </b>601000001</html>"),
                    shown.indexOf("<html><b>Technik : </b>601000002</html>")});
                JList<?> messages = Gui.field(panel, "jListMessages");
                // The shown template already has ${name} replaced with subscriber 1's name, so
                // selecting it puts that text into jTextFieldMessages.
                messages.setSelectedIndex(TemplatesAndPhoneBookTest.items(messages).indexOf("<html><b>Wezwanie : </b>Wezwanie do Sklep Kowalski</html>"));
                text.add(((JTextField) Gui.field(panel, "jTextFieldMessages")).getText());
                ((JButton) Gui.field(panel, "jButtonSend")).doClick();
            });
            // Read before the click, so this is the text the panel sent.
            assertEquals(List.of("Wezwanie do Sklep Kowalski"), text);
            // One gateway request per selected number.
            Gui.waitFor(() -> gateway.getReceived().size() == 2);
            // Closes the sender dialog with OK and the serve dialog with its localized close
            // button, so no modal dialog stays open.
            SwingUtilities.invokeAndWait(() -> {
                Gui.button(send, UIManager.getString("OptionPane.okButtonText")).doClick();
                Gui.button(serve, Bundle.getString("Zamknij")).doClick();
            });

            List<String> recipients = new ArrayList<>();
            for (Received r : gateway.getReceived()) {
                assertEquals("Wezwanie do Sklep Kowalski", r.text);
                recipients.addAll(r.recipients);
            }
            // The recipients arrive in the order the numbers were selected.
            assertEquals(List.of("601000001", "601000002"), recipients);

            // A panel opened for another subscriber leaves the first panel's messages as they were.
            List<String> first = new ArrayList<>();
            SwingUtilities.invokeAndWait(() -> {
                // Both panels are built one after the other on the event thread; the second
                // panel's setEvent for subscriber 2 must not alter the first panel's template
                // texts.
                SmsSenderPanel kowalski = new SmsSenderPanel();
                kowalski.setEvent(StoreSubscriber.getDefault().getFinder().findById(1), null);
                new SmsSenderPanel().setEvent(StoreSubscriber.getDefault().getFinder().findById(2), null);
                first.addAll(TemplatesAndPhoneBookTest.items(Gui.field(kowalski, "jListMessages")));
            });
            // The whole list is passed as the message, so a failure shows what the panel offered.
            assertTrue(first.contains("<html><b>Wezwanie : </b>Wezwanie do Sklep Kowalski</html>"), first.toString());
        }
    }

    /**
     * Builds a phone-book entry with only its name and number set.
     */
    private static PhoneNumber number(String name, String number) {
        PhoneNumber n = new PhoneNumber();
        n.setName(name);
        n.setPhoneNumber(number);
        return n;
    }
}
