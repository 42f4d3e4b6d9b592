/*
 * Adapts saveLocale to a typed two-argument function over a SaverScope and a Locale.
 */
package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.intl.Locale

class SaversLambda47() : Function2<SaverScope, Locale, Any?> {
  override fun invoke(p1: SaverScope, p2: Locale): Any? = saveLocale(p1, p2)
}
