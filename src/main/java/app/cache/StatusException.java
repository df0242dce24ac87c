package app.cache;

import java.io.IOException;

/**
 * IOException whose message includes a status code.
 */
public final class StatusException extends IOException {
    public StatusException() {
        super();
    }

    /**
     * Initializes a new StatusException object, appending the status code to the message.
     */
    public StatusException(final int statusCode, final String message, final IOException e) {
        // The message reads "<message>, status code: <code>"; for example (404, "Not found") gives
        // "Not found, status code: 404".
        super(message + ", status code: " + statusCode, e);
    }
}
