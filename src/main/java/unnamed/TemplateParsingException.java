/*
 * Parsing error extending ErrorCode2, built from a message alone or with a cause.
 */
package unnamed;

public class TemplateParsingException extends ErrorCode2 {
    public TemplateParsingException(String msg) {
        super(msg);
    }

    public TemplateParsingException(String message, Throwable exception) {
        super(message, exception);
    }
}
