/*
 * Enumerates seven error categories, from class through parent of error scope.
 */
package unnamed;

public enum ErrorCategory {
	ERROR_CLASS,
	ERROR_FUNCTION,
	ERROR_SCOPE,
	ERROR_MODULE,
	ERROR_PROPERTY,
	ERROR_TYPE,
	PARENT_OF_ERROR_SCOPE;

	private ErrorCategory() {
	}
}
