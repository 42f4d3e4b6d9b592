/*
 * Error reason with an optional type and subtype; both may be null, and equality compares both.
 */
package unnamed

data class Server(
    val type: String?,
    val subtype: String?
) : ErrorReason
