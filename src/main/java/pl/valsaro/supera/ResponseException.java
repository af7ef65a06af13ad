package pl.valsaro.supera;

/**
 * The service answered with the FAILED status; the parsed reply carries the errors.
 */
public class ResponseException extends Exception {

    /**
     * The parsed FAILED reply, whose error list explains the failure.
     */
    private final Response response;

    public ResponseException(Response response) {
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }
}
