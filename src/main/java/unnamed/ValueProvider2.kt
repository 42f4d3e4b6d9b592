/*
 * Contract computing a Long from a clock, a millisecond time and annotated text.
 */
package unnamed

interface ValueProvider2 {
    fun resolve(clock: Clock3, timeMillis: Long, text: AnnotatedText): Long

    override fun hashCode(): Int
}
