/*
 * Passes the wrapped exception and offset unchanged to ParseFailure.
 */
package unnamed;

public final class WrappedParserException extends ParseFailure {
    public WrappedParserException(Exception original, int offset) {
        super(original, offset);
    }
}
