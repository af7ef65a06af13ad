/*
 * Replacement of the SMS gateway client library (package pl.fenmevan), which no registry here
 * serves. Only what the client calls, sending its requests over HTTP.
 */
package pl.fenmevan.api.response;

import java.util.List;

/**
 * Answer to a send: one entry per message.
 */
public class StatusResponse implements Response {

    private final List<MessageResponse> list;

    public StatusResponse(List<MessageResponse> list) {
        this.list = list;
    }

    public List<MessageResponse> getList() {
        return list;
    }
}
