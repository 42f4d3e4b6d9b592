/*
 * Builds a ViewTransition for a view from a bitmap index and a boolean.
 */
package unnamed

import android.view.View

interface ViewTransitionFactory {
    fun createTransition(view: View, pair: Pair<CanvasState.BitmapIndex, Boolean>): ViewTransition
}
