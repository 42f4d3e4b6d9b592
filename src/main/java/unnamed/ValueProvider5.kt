/*
 * Exposes an opaque data value plus an integer lookup for each Compose AlignmentLine.
 */
package unnamed

import androidx.compose.ui.layout.AlignmentLine

interface ValueProvider5 {
    val data: kotlin.Any?

    fun getIntValueFor(mode: AlignmentLine) : kotlin.Int
}
