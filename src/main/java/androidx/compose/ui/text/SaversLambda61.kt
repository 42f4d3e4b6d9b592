/*
 * Chooses by classId between restoreSaved61 and taking a string's last dotted segment.
 */
package androidx.compose.ui.text

class SaversLambda61(val classId:Int) : Function1<Any?, Any?> {
  /**
   * For a non-zero classId, "a.b.C" gives "C", and a string with no dot comes back whole.
   */
  override fun invoke(p1: Any?): Any? =  when(classId){
  0->restoreSaved61(p1)
  else -> (p1 as String).substringAfterLast(".")
  }
}
