/*
 * Adapts saveAnnotationRange to a two-argument function over a SaverScope and a range of any item
 * type.
 */
package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope

class SaversLambda44() : Function2<SaverScope, AnnotatedString.Range<out Any>, Any?> {
  override fun invoke(p1: SaverScope, p2: AnnotatedString.Range<out Any>): Any? = saveAnnotationRange(p1,
      p2)
}
