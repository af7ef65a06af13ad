/*
 * Replacement of the SMS gateway client library (package pl.fenmevan), which no registry here
 * serves. Only what the client calls, sending its requests over HTTP.
 */
package pl.fenmevan.exception;

/**
 * The gateway refused the account (user name or password).
 */
public class ClientException extends SmsapiException {

    public ClientException(String message) {
        super(message);
    }
}
