/*
 * Routes a two-argument call by classId across three branches: 0 saves a LineHeightStyle.Trim, 1
 * saves an AnchoredDraggableState, and any other value reports an interstitial creation error.
 */
package androidx.compose.ui.text

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.style.LineHeightStyle
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.interstitialCreateError

class SaversLambda53(val classId: Int) : Function2<Any?, Any?, Any?> {
  override fun invoke(p1: Any?, p2: Any?): Any? = when (classId) {
    0 -> saveLineHeightTrim(p1 as SaverScope, p2 as LineHeightStyle.Trim)
    // Because generics are erased at runtime, this cast checks only the raw AnchoredDraggableState
    // type, not its value type.
    1 -> AnchoredDraggableState.saveAnchoredDraggableState(p1 as SaverScope, p2 as AnchoredDraggableState<Any>)
    else -> interstitialCreateError(p1 as InterstitialAd, p2 as MolocoAdError.AdCreateError)
  }
}
