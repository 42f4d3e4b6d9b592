/*
 * Adapts saveLineHeightMode to a typed two-argument function over a SaverScope and a
 * LineHeightStyle.Mode.
 */
package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.style.LineHeightStyle

class SaversLambda56() : Function2<SaverScope, LineHeightStyle.Mode, Any?> {
  override fun invoke(p1: SaverScope, p2: LineHeightStyle.Mode): Any? = saveLineHeightMode(p1, p2)
}
