/*
 * One-shot layout listener that, on the first layout it receives, passes the offset plus the
 * bottom window inset to setVerticalInsets for the activity's container.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.core.view.WindowInsetsCompat
import com.telvivo.m2.ui.screen_main.MainActivity

class TopInsetListener(val activity: MainActivity, val offset: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Removed first so the adjustment runs only once.
        view.removeOnLayoutChangeListener(this)
        // Null root insets make the bottom inset zero, e.g. offset 16 then yields 16.
        val insets: WindowInsetsCompat? = RootInsetsHelper.getRootWindowInsets(view)
        // bottom inset of the bars of type mask 2, added to the offset
        val bottomInset = insets?.getInsets(2)?.bottom ?: 0
        AlignmentUtils.setVerticalInsets((activity.binding.container as TextView), 0, offset + bottomInset)
    }
}
