/*
 * Adapts saveTextLinkStyles to a typed function over a SaverScope and TextLinkStyles.
 */
package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope

class SaversLambda9() : Function2<SaverScope, TextLinkStyles, Any?> {
  override fun invoke(p1: SaverScope, p2: TextLinkStyles): Any? = saveTextLinkStyles(p1, p2)
}
