/*
 * Replacement of the SMS gateway client library (package pl.fenmevan), which no registry here
 * serves. Only what the client calls, sending its requests over HTTP.
 */
package pl.fenmevan.exception;

/**
 * Base of the gateway client's errors.
 */
public class SmsapiException extends Exception {

    public SmsapiException(String message) {
        super(message);
    }
}
