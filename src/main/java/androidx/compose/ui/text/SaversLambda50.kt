/*
 * Selects by classId: 0 restores via restoreSaved50, and any other value builds banner auction
 * params.
 */
package androidx.compose.ui.text

import org.bidon.sdk.adapter.AdAuctionParamSource
import org.bidon.vungle.impl.VungleBannerAuctionParams

class SaversLambda50(val classId: Int) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? = when(classId){
    0 -> restoreSaved50(p1)
    else -> (p1 as AdAuctionParamSource).let {
      // Passes the activity, banner format and ad unit in that order.
      VungleBannerAuctionParams(
        it.activity,
        it.bannerFormat,
        it.adUnit
      )
    }
  }
}
