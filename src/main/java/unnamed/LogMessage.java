/*
 * Builds a log message lazily: kind picks a template for the stored message, and invoke returns
 * the text, or UTF-8 bytes for unlisted kinds.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;

public final class LogMessage extends Lambda implements Function0 {
    public final int kind;
    public final String message;

    public LogMessage(String message, int kind) {
        super(0);
        this.kind = kind;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0 : return "Starting download " + message;
            case 1 : return "Download success: " + message;
            case 2 : return "Active download detected: " + message;
            // Kinds 3 to 5 return the message as is, with a null message becoming "null".
            case 3 : return String.valueOf(message);
            case 4 : return String.valueOf(message);
            case 5 : return String.valueOf(message);
            case 6 : return "unregistered message listener: " +message;
            // Only the length is logged; a 120-char message gives "evaluating js (120 chars)".
            case 7 : return "evaluating js (" + message.length() + " chars)";
        }
        // Any kind outside 0 to 7 returns a byte array, not a String.
        byte[] bytes = message.getBytes(Charsets.UTF_8);
        bytes.getClass();
        return bytes;
    }
}
