/*
 * Selects by classId: 0 restores via restoreSaved55, and any other value builds banner auction
 * params from the source.
 */
package androidx.compose.ui.text

import org.bidon.sdk.adapter.AdAuctionParamSource
import org.bidon.yandex.impl.YandexBannerAuctionParam

class SaversLambda55(val classId: Int) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? = when (classId) {
    0 -> restoreSaved55(p1)
    else -> (p1 as AdAuctionParamSource).let {
      // Passes the activity, banner format and ad unit in that order.
      YandexBannerAuctionParam(
        it.activity,
        it.bannerFormat,
        it.adUnit
      )
    }
  }
}
