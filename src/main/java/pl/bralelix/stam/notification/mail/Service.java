/*
 * Sends one plain-text e-mail per call over SMTP with JavaMail. It takes host, port, sender,
 * security and authentication flags from the Settings passed to init, which must run before
 * sendEmail.
 */
package pl.bralelix.stam.notification.mail;

import java.io.IOException;
import java.net.MalformedURLException;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class Service {

    private Settings settings;

    public static String getDisplayName() {
        return "Mail";
    }

    public void init(Settings settings) {
        this.settings = settings;
    }

    public void sendEmail(String recipient, String subject, String messageContent) throws MalformedURLException, IOException, MessagingException {

        // A new Session is built for each send from the Settings properties, and the authenticator
        // supplies the stored username and password when the session asks for credentials.
        Session session = Session.getInstance(settings, new Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(settings.getUsername(), settings.getPassword());
            }
        });

        Message message = new MimeMessage(session);
        message.setFrom(new InternetAddress(settings.getSender()));
        // InternetAddress.parse accepts a comma-separated list, so one recipient string can name
        // several addresses; a malformed address throws AddressException.
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipient));
        message.setSubject(subject);
        message.setText(messageContent);

        Transport.send(message);
    }
}
