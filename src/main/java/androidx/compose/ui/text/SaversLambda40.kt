/*
 * Dispatches a two-argument save call by classId: 0 saves a TextUnitType and any other value saves
 * a BackdropScaffoldState, both through the given SaverScope.
 */
package androidx.compose.ui.text

import androidx.compose.material.BackdropScaffoldState
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.unit.TextUnitType

class SaversLambda40(val classId: Int) : Function2<Any?, Any?, Any?> {
  override fun invoke(p1: Any?, p2: Any?): Any? = when (classId) {
    0-> saveTextUnitType(p1 as SaverScope, p2 as TextUnitType)
    else -> BackdropScaffoldState.saveBackdropScaffoldState(p1 as SaverScope, p2 as BackdropScaffoldState)
  }
}
