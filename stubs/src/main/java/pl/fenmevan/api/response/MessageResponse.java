/*
 * Replacement of the SMS gateway client library (package pl.fenmevan), which no registry here
 * serves. Only what the client calls, sending its requests over HTTP.
 */
package pl.fenmevan.api.response;

/**
 * State of one sent message: its number and status (e.g. QUEUE, SENT).
 */
public class MessageResponse implements Response {

    private final String number;
    private final String status;

    public MessageResponse(String number, String status) {
        this.number = number;
        this.status = status;
    }

    public String getNumber() {
        return number;
    }

    public String getStatus() {
        return status;
    }
}
