/*
 * Functional interface that turns a View into a BoundView, so it can be written as a lambda.
 */
package unnamed

import android.view.View

fun interface ViewBinder {
    fun bind(view: View): BoundView
}
