/*
 * Callback contract for applying state to a view, with a force flag.
 */
package unnamed

import android.view.View

interface ViewStateListener {
    fun applyViewState(view: View, force: Boolean)
}
