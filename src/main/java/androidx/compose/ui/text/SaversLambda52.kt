/*
 * Restores by classId: 0 via restoreSaved52, and any other value via
 * AnchoredDraggableState.restoreAnchoredDraggable, passing the input unchanged.
 */
package androidx.compose.ui.text

import androidx.compose.foundation.gestures.AnchoredDraggableState

class SaversLambda52(val classId: Int) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? = when (classId){
  0-> restoreSaved52(p1)
  else -> AnchoredDraggableState.restoreAnchoredDraggable(p1)

  }
}
