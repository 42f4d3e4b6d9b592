/*
 * Supplies a nullable bounds Rect for an Activity, with a shared default exposed statically.
 */
package unnamed

import android.app.Activity
import android.graphics.Rect

fun interface ActivityRectProvider {
    fun getBounds(activity: Activity): Rect?

    companion object {
        @JvmField
        val DEFAULT: RectProviderDefaults = RectProviderDefaults.instance
    }
}
