package unnamed;

import java.io.IOException;

public class DataFormatException extends IOException {
    public final boolean contentIsMalformed;
    public final int dataType;

    public DataFormatException(String str, Throwable cause, boolean contentIsMalformed, int type) {
        super(str, cause);
        this.contentIsMalformed = contentIsMalformed;
        this.dataType = type;
    }

    /**
     * Runtime failures and plain messages share dataType 1. Only the message-only form reports the
     * content as well-formed.
     */
    public static DataFormatException fromRuntime(String str, RuntimeException runtimeException) {
        return new DataFormatException(str, runtimeException, true, 1);
    }

    public static DataFormatException fromException(String str, Exception exc) {
        return new DataFormatException(str, exc, true, 4);
    }

    public static DataFormatException withMessage(String str) {
        return new DataFormatException(str, null, false, 1);
    }

    @Override
    public final String getMessage() {
        String message = super.getMessage();
        StringBuilder sb = new StringBuilder();
        // A null message adds nothing, so the output starts directly with the brace block.
        // Otherwise one space separates the two.
        sb.append(message != null ? message.concat(" ") : "");
        sb.append("{contentIsMalformed=");
        sb.append(this.contentIsMalformed);
        sb.append(", dataType=");
        return sb.append(this.dataType).append("}").toString();
    }
}
