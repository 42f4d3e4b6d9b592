/*
 * Groups user data, auto and premium flags, and filter state.
 */
package unnamed

data class AdjustInternalState(
    val userData: UserData,
    val isAutoInProgress: Boolean,
    val isPremiumUser: Boolean,
    val applyToolsState: FilterState,
)
