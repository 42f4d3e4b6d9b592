/*
 * Adapts saveOffset to a typed two-argument function over a SaverScope and an Offset.
 */
package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.geometry.Offset

class SaversLambda42() : Function2<SaverScope, Offset, Any?> {
  override fun invoke(p1: SaverScope, p2: Offset): Any? = saveOffset(p1, p2)
}
