/*
 * A comparable time mark that can measure its gap to another.
 */
package unnamed

import kotlin.time.Duration
import kotlin.time.TimeMark

internal interface ElapsedTimeMark : TimeMark, Comparable<ElapsedTimeMark> {
    fun elapsedSince(
        other: ElapsedTimeMark
    ): Duration
}
