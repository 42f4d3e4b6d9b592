/*
 * Adapts saveLineHeightStyle to a typed two-argument function over a SaverScope and a
 * LineHeightStyle.
 */
package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.style.LineHeightStyle

class SaversLambda49() : Function2<SaverScope, LineHeightStyle, Any?> {
  override fun invoke(p1: SaverScope, p2: LineHeightStyle): Any? = saveLineHeightStyle(p1, p2)
}
