/*
 * Checked exception with no fields and no message or cause; only the implicit no-argument
 * constructor exists.
 */
package unnamed;

public final class UnknownErrorException extends Exception {
}
