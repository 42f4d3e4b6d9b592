/*
 * Provides two float measurements, each for a LayoutDirection, plus maximum and minimum values.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection

interface ValueSource {
    fun measureFirst(originalImage: LayoutDirection): Float
    fun measureSecond(modifiedImage: LayoutDirection): Float
    fun getMaximum(): Float
    fun getMinimum(): Float
}
