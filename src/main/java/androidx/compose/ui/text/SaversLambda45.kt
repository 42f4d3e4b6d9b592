/*
 * Adapts saveLocaleList to a typed two-argument function over a SaverScope and a LocaleList.
 */
package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.intl.LocaleList

class SaversLambda45() : Function2<SaverScope, LocaleList, Any?> {
  override fun invoke(p1: SaverScope, p2: LocaleList): Any? = saveLocaleList(p1, p2)
}
