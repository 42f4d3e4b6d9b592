/*
 * Adapts saveUrlAnnotation to a typed function over a SaverScope and a UrlAnnotation.
 */
package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope

class SaversLambda60() : Function2<SaverScope, UrlAnnotation, Any?> {
  override fun invoke(p1: SaverScope, p2: UrlAnnotation): Any? = saveUrlAnnotation(p1, p2)
}
