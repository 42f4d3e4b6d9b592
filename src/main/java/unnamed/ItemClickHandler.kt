package unnamed

import android.view.View
import android.view.ViewTreeObserver

/** Case 5: when the view leaves the window, the layout listener [target] is removed from it. */
class ItemClickHandler(private val target: Any, private val caseId: Int) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        if (caseId == 5) {
            v.viewTreeObserver.removeOnGlobalLayoutListener(target as ViewTreeObserver.OnGlobalLayoutListener)
        }
    }
}
