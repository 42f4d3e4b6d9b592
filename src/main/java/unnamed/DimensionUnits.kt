package unnamed

import android.content.res.Resources
import kotlin.math.roundToInt

/** Density-independent pixels to whole pixels of this device (PopularToolsView's spacing). */
val Float.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/** Rounds to the nearest whole number. */
fun Float.round(): Int = roundToInt()
