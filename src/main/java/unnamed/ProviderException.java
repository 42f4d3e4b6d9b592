/*
 * Unchecked exception with a message and an optional cause.
 */
package unnamed;

public final class ProviderException extends RuntimeException {

	public ProviderException(String message) {
		super(message);
	}

	public ProviderException(String message, Throwable cause) {
		super(message, cause);
	}
}
