/*
 * Immutable holder of a session identifier, compared by value.
 */
package unnamed

data class SessionDetails(
    val sessionId: String
)
