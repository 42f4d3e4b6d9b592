/*
 * Carries an exception and an integer code up to ErrorCodeException.
 */
package unnamed;

public final class CodedException extends ErrorCodeException {
    public CodedException(final Exception ex, final int code) {
        super(ex, code);
    }
}
