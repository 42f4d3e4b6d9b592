/*
 * Dispatches on classId between two unrelated two-argument calls, casting both arguments to the
 * types the chosen branch expects.
 */
package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.style.LineHeightStyle
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.RewardedInterstitialAd
import com.moloco.sdk.publisher.rewardedInterstitialCreateError

class SaversLambda51(val classId:Int) : Function2<Any?, Any?,
    Any?> {
  /**
   * A classId of 0 saves a LineHeightStyle.Alignment; any other value forwards an ad and its
   * creation error. A wrong argument type throws ClassCastException.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? = when(classId){
    0->saveLineHeightAlignment(p1 as SaverScope, p2 as LineHeightStyle.Alignment)
    else -> rewardedInterstitialCreateError(p1 as RewardedInterstitialAd, p2 as MolocoAdError.AdCreateError)
  }
}
