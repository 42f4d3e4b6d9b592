/*
 * Adds a layout direction and a mirrored flag, false by default, to Density.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.Density

interface LayoutDirectionOwner : Density {
    val layoutDirection: LayoutDirection

    val isMirrored: Boolean get() = false
}
