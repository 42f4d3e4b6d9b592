/*
 * Picks one of three one-argument conversions by classId, casting the input to whatever that
 * branch needs.
 */
package androidx.compose.ui.text

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import org.bidon.sdk.adapter.AdAuctionParamSource
import org.bidon.taurusx.impl.TaurusXFullscreenAuctionParams

class SaversLambda43(val classId:Int) : Function1<Any?, Any?> {
  override fun invoke(it: Any?): Any? = when(classId){
    0 -> restoreSaved43(it)
    // Yields the element only when it is an ExecutorCoroutineDispatcher; any other element, or
    // null, gives null.
    1-> ((it as CoroutineContext.Element?) as? ExecutorCoroutineDispatcher)
    else -> (it as AdAuctionParamSource).let {
      // Builds the params from the application context and the ad unit.
      TaurusXFullscreenAuctionParams(it.activity.applicationContext, it.adUnit)
    }
  }
}
