/*
 * An immutable snapshot pairing user data with premium and detection flags.
 */
package unnamed

data class InternalState(
    val userData: UserData,
    val isPremium: Boolean,
    val isNotDetected: Boolean
)
