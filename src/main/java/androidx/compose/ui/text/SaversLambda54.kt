/*
 * Restores by classId: 0 via restoreSaved54, and any other value via
 * AnchoredDraggableState.restoreAnchoredDraggableValue, passing the input through.
 */
package androidx.compose.ui.text

import androidx.compose.foundation.gestures.AnchoredDraggableState

class SaversLambda54(val classId: Int) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? = when (classId) {
    0 -> restoreSaved54(p1)
    else -> AnchoredDraggableState.restoreAnchoredDraggableValue(p1)
  }
}
