/*
 * Selects by classId: 0 restores via restoreSaved46, and any other value builds fullscreen params
 * from the source's ad unit alone.
 */
package androidx.compose.ui.text

import org.bidon.sdk.adapter.AdAuctionParamSource
import org.bidon.unityads.impl.UnityAdsFullscreenAuctionParams

class SaversLambda46(val classId: Int) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? = when (classId) {
    0 -> restoreSaved46(p1)
    else -> (p1 as AdAuctionParamSource).let {
      UnityAdsFullscreenAuctionParams(it.adUnit)
    }
  }
}
