package unnamed

/**
 * Written from its users (AuthInfo, Server, StyleGenerator): why a generation failed; they implement it or
 * match on it, and it declares nothing.
 */
sealed interface ErrorReason
