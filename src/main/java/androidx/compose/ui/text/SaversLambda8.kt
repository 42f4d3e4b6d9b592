/*
 * Picks one of four one-argument conversions by classId, casting the input to what that branch
 * needs.
 */
package androidx.compose.ui.text

import androidx.compose.foundation.gestures.offsetToSavedValue
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.bottomSheetValueSaved
import androidx.compose.ui.geometry.Offset

class SaversLambda8(val classId:Int) : Function1<Any?, Any?> {
  /**
   * Any classId other than 0, 1 or 2 returns the text after the last dot, or the whole string when
   * it has no dot.
   */
  override fun invoke(p1: Any?): Any? =  when (classId){
    0->restoreSaved8(p1)
    1->(p1 as Offset).offsetToSavedValue()
    2-> bottomSheetValueSaved(p1 as BottomSheetValue)
    else -> (p1 as String).substringAfterLast(".")
  }
}
