package unnamed

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

/**
 * Layout listener of a tool list; case 2 runs the list's layout animation again each time a
 * layout shows another number of items, so a new list of tools enters animated.
 */
class ToolLayoutKeyAlt(private val list: RecyclerView, private val caseId: Int) :
    ViewTreeObserver.OnGlobalLayoutListener {

    private var lastCount = 0

    override fun onGlobalLayout() {
        if (caseId == 2) {
            val count = list.adapter?.itemCount ?: 0
            if (count != lastCount) {
                lastCount = count
                list.scheduleLayoutAnimation()
            }
        }
    }
}
