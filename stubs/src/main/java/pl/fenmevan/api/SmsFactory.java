/*
 * Replacement of the SMS gateway client library (package pl.fenmevan), which no registry here
 * serves. Only what the client calls, sending its requests over HTTP.
 */
package pl.fenmevan.api;

import pl.fenmevan.Client;
import pl.fenmevan.api.action.sms.SMSSend;

/**
 * Makes the SMS actions of one account.
 */
public class SmsFactory {

    private final Client client;

    public SmsFactory(Client client) {
        this.client = client;
    }

    public SMSSend actionSend() {
        return new SMSSend(client);
    }
}
