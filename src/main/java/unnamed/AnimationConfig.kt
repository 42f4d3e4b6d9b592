/*
 * Bundles a 200 ms default duration with a decelerating easing curve.
 */
package unnamed

import android.animation.TimeInterpolator
import android.view.animation.DecelerateInterpolator

data class AnimationConfig(
    val durationMs: Long = 200L,
    val interpolator: TimeInterpolator = DecelerateInterpolator()
)
