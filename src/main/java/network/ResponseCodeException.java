package network;

/** Thrown when a server answers with an HTTP code other than 200; carries that code. */
public class ResponseCodeException extends Exception {
    /**
     * The HTTP status the server answered with, e.g. 404.
     */
    private final int responseCode;

    public ResponseCodeException(int responseCode, String message) {
        super(message);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
