/*
 * IOException whose message ends with the status code, for example "failed, status code: 503"; the
 * code itself is not kept in a field.
 */
package unnamed;

import java.io.IOException;

public final class ServerStatusException extends IOException {
    private static final long serialVersionUID = 1;

    public ServerStatusException(String message, IOException cause, int statusCode) {
        super(message + ", status code: " + statusCode, cause);
    }
}
