/*
 * Replacement of the SMS gateway client library (package pl.fenmevan), which no registry here
 * serves. Only what the client calls, sending its requests over HTTP.
 */
package pl.fenmevan.exception;

/**
 * The gateway could not be reached or gave no valid answer.
 */
public class HostException extends SmsapiException {

    public HostException(String message) {
        super(message);
    }
}
