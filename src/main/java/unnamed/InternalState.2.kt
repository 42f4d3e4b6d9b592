package unnamed

/**
 * As a data class, equality and copy cover all three fields, including forceScrollItem.
 */
data class InternalState(
    val isInProgress: Boolean,
    /** Item the list should scroll to, or null. */
    val forceScrollItem: AiBeautyItem?,
    val userData: UserData,
)
