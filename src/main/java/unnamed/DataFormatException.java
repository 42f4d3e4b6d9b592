/*
 * IOException for input that cannot be parsed, carrying a flag for whether the content itself is
 * malformed and a media3 C data-type code. The static factories fix those two values for each
 * case, and getMessage folds both into the text.
 */
package unnamed;

import androidx.media3.common.C;

import java.io.IOException;

public class DataFormatException extends IOException {
    public final boolean contentIsMalformed;
    public final int dataType;

    public DataFormatException(String message, Throwable cause, boolean contentIsMalformed, int type) {
        super(message, cause);
        this.contentIsMalformed = contentIsMalformed;
        this.dataType = type;
    }

    /**
     * Runtime failures and plain messages share DATA_TYPE_MEDIA. Only the message-only form reports
     * the content as well-formed.
     */
    public static DataFormatException fromRuntime(String message, RuntimeException runtimeException) {
        return new DataFormatException(message, runtimeException, true, C.DATA_TYPE_MEDIA);
    }

    /**
     * Checked causes are flagged as malformed and tagged as manifest data rather than media.
     */
    public static DataFormatException fromException(String message, Exception exc) {
        return new DataFormatException(message, exc, true, C.DATA_TYPE_MANIFEST);
    }

    public static DataFormatException withMessage(String message) {
        return new DataFormatException(message, null, false, C.DATA_TYPE_MEDIA);
    }

    @Override
    public final String getMessage() {
        String message = super.getMessage();
        StringBuilder sb = new StringBuilder();
        // For message "bad tag", malformed true and data type 1, this yields "bad tag
        // {contentIsMalformed=true, dataType=1}"; a null message drops the prefix and its trailing
        // space.
        sb.append(message != null ? message.concat(" ") : "");
        sb.append("{contentIsMalformed=");
        sb.append(this.contentIsMalformed);
        sb.append(", dataType=");
        return sb.append(this.dataType).append("}").toString();
    }
}
