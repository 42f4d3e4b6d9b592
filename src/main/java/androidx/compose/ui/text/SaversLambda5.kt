/*
 * Adapts saveParagraphStyle to a typed function over a SaverScope and a ParagraphStyle.
 */
package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope

class SaversLambda5() : Function2<SaverScope, ParagraphStyle, Any?> {
  override fun invoke(p1: SaverScope, p2: ParagraphStyle): Any? = saveParagraphStyle(p1, p2)
}
