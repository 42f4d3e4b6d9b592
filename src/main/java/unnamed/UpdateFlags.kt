package unnamed

/**
 * The user data with two flags that the editor's tool-state update reads; ResultMapperContinuation
 * builds it in that order.
 */
data class UpdateFlags(
    val userData: UserData,
    val isPro: Boolean,
    val hasChanges: Boolean
)
