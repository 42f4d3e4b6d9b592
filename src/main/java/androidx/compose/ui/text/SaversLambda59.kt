/*
 * Selects by classId: 0 restores via restoreSaved59, and any other value casts the input to a
 * PlacementScope and hands it to CoreTextFieldPlacementHandler.
 */
package androidx.compose.ui.text

import androidx.compose.foundation.text.CoreTextFieldPlacementHandler
import androidx.compose.ui.layout.Placeable

class SaversLambda59(val classId:Int) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? = when(classId){
    0->restoreSaved59(p1)
    else -> CoreTextFieldPlacementHandler.handlePlacementScope(p1 as Placeable.PlacementScope)
  }
}
