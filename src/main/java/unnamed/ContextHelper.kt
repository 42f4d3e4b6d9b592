package unnamed

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

/** Scrolls a tool list until the target item stands in its centre, at [speed]. */
class ContextHelper(context: Context, private val speed: ToolSpeed = ToolSpeed.NORMAL) :
    LinearSmoothScroller(context) {

    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
        (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
        speed.millisPerInch / displayMetrics.densityDpi
}
