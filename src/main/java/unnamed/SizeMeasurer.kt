package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

interface SizeMeasurer {
    fun minIntrinsicWidth(layout: Density): Int

    fun maxIntrinsicWidth(layout: Density): Int

    /**
     * Both layout methods take the LayoutDirection as a parameter named width, including layoutHeight.
     */
    fun layoutWidth(layout: Density, width: LayoutDirection): Int

    fun layoutHeight(layout: Density, width: LayoutDirection): Int
}
