/*
 * Replacement of the SMS gateway client library (package pl.fenmevan), which no registry here
 * serves. Only what the client calls, sending its requests over HTTP.
 */
package pl.fenmevan.exception;

/**
 * The gateway refused the action (an error code in its answer).
 */
public class ActionException extends SmsapiException {

    public ActionException(String message) {
        super(message);
    }
}
