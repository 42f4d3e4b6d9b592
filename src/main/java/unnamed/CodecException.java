/*
 * Unchecked exception without message; the int constructor ignores its argument.
 */
package unnamed;

public class CodecException extends RuntimeException {
    public CodecException() {}

    public CodecException(int codeValueOrId) {}
}
