/*
 * Adapts saveSpanStyle to a typed function over a SaverScope and a SpanStyle.
 */
package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope

class SaversLambda7() : Function2<SaverScope, SpanStyle, Any?> {
  override fun invoke(p1: SaverScope, p2: SpanStyle): Any? = saveSpanStyle(p1, p2)
}
