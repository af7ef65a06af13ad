package GatewayStandIns;

import java.util.List;

/**
 * One message as a gateway stand-in received it.
 */
public final class Received {

    public final String sender;
    public final List<String> recipients;
    public final String text;

    Received(String sender, List<String> recipients, String text) {
        this.sender = sender;
        this.recipients = recipients;
        this.text = text;
    }

    @Override
    public String toString() {
        return sender + " -> " + recipients + ": " + text;
    }
}
