package unnamed

/**
 * Supplies an attached data object and integer values looked up by alignment key.
 */
interface ValueProvider5 {
    val data: kotlin.Any?

    fun getIntValueFor(mode: AlignmentKey) : kotlin.Int
}
