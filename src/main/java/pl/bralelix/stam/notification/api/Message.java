/*
 * Holds one outgoing message as a bean whose setters return this, so the two factories build it in
 * one chain and a provider reads the protocol, recipient and text from it.
 */
package pl.bralelix.stam.notification.api;

/**
 * Wiadomość do wysłania (SMS lub e-mail). Settery zwracają obiekt, więc można je łączyć.
 */
public class Message {

    private NotificationProtocol protocol;
    /**
     * Skrzynka nadawcza dostawcy (np. "text" lub "control"); null oznacza domyślną dla protokołu.
     */
    private String outbox;
    private String recipient;
    private String subject;
    private String text;

    /**
     * Leaves subject and outbox null; a caller that needs a particular outbox, such as the device
     * one, sets it afterwards.
     */
    public static Message createSms(String phoneNumber, String text) {
        return new Message().setProtocol(NotificationProtocol.SMS).setRecipient(phoneNumber).setText(text);
    }

    /**
     * The recipient is the e-mail address; outbox stays null, which means the protocol's default
     * outbox.
     */
    public static Message createEmail(String email, String subject, String text) {
        return new Message().setProtocol(NotificationProtocol.EMAIL).setRecipient(email).setSubject(subject).setText(text);
    }

    public NotificationProtocol getProtocol() {
        return protocol;
    }

    public Message setProtocol(NotificationProtocol protocol) {
        this.protocol = protocol;
        return this;
    }

    public String getOutbox() {
        return outbox;
    }

    public Message setOutbox(String outbox) {
        this.outbox = outbox;
        return this;
    }

    public String getRecipient() {
        return recipient;
    }

    public Message setRecipient(String recipient) {
        this.recipient = recipient;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    public Message setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public String getText() {
        return text;
    }

    public Message setText(String text) {
        this.text = text;
        return this;
    }
}
