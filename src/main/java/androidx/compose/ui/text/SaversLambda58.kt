/*
 * Adapts saveVerbatimTts to a typed function over a SaverScope and a VerbatimTtsAnnotation.
 */
package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope

class SaversLambda58() : Function2<SaverScope, VerbatimTtsAnnotation, Any?> {
  override fun invoke(p1: SaverScope, p2: VerbatimTtsAnnotation): Any? = saveVerbatimTts(p1, p2)
}
