/*
 * Provides small View helpers. They add a view to a group after detaching it, wait for a layout
 * pass, find the content root, compute window bounds, remove pre-draw listeners and post removal
 * tasks. Two pure functions test integer codes: which codes are terminal, and which transitions
 * from one code to another are blocked.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

fun addViewSafely(group: ViewGroup, view: View, params: ViewGroup.LayoutParams?): Boolean {
    return try {
        // Detaching first matters because ViewGroup.addView throws IllegalStateException for a
        // view that already has a parent. Index -1 appends at the end. Any throwable makes the
        // function return false.
        view.removeFromParent()
        if (params != null) {
            group.addView(view, -1, params)
        } else {
            group.addView(view, -1)
        }
        true
    } catch (_: Throwable) {
        false
    }
}

/**
 * Resumes at once when the view is laid out and has no pending layout request. Otherwise it waits
 * on a layout-change listener, which is removed if the coroutine is cancelled.
 */
suspend fun View.awaitLayout(): View = suspendCancellableCoroutine { cont ->
    if (isLaidOut && !isLayoutRequested) {
        cont.resume(this)
    } else {
        val listener = LayoutChangeResumer(this, cont)
        cont.invokeOnCancellation { removeOnLayoutChangeListener(listener) }
        addOnLayoutChangeListener(listener)
        // A layout is requested only when none is pending and the view was never laid out, because
        // a pending request already leads to a pass that fires the listener.
        if (!isLaidOut && !isLayoutRequested) {
            requestLayout()
        }
    }
}

fun isTerminalCode(code: Int): Boolean {
    // True only for 2, 3 and 7.
    return code == 2 || code == 7 || code == 3
}

fun isBlockedTransition(from: Int, to: Int): Boolean {
    // Codes not listed as from never block. For example, from 6 to 5 is allowed but 6 to 4 is
    // blocked, from 3 to 1 is blocked, and from 2 to 3 is allowed.
    when (from) {
        5 -> if (to != 5) return true
        6 -> if (to != 6 && to != 5) return true
        4 -> if (to != 4) return true
        3 -> if (to == 2 || to == 7 || to == 1 || to == 8) return true
        2 -> if (to == 1 || to == 8) return true
    }
    return false
}

fun View.findContentView(): View? {
    if (this.id == android.R.id.content) {
        return this
    }
    var parent: ViewParent? = this.parent
    var result: View? = null
    // Climbs View parents until one has the content id. Without a match it returns the topmost
    // View ancestor, and it returns null when the view has no View parent at all.
    while (parent is View) {
        result = parent
        if (result.id == android.R.id.content) {
            return result
        }
        parent = result.parent
    }
    return result
}

fun View.getWindowBounds(): Rect {
    val location = IntArray(2)
    this.getLocationInWindow(location)
    val x = location[0]
    val y = location[1]
    // The rectangle is in window coordinates: the left and top of the view's location, plus its
    // width and height.
    return Rect(x, y, x + this.width, y + this.height)
}

fun removePreDrawListener(view: View, listener: ViewTreeObserver.OnPreDrawListener) {
    val observer = view.viewTreeObserver
    // Removing a listener from an observer that is no longer alive throws IllegalStateException,
    // so the removal is skipped in that case.
    if (observer != null && observer.isAlive) {
        observer.removeOnPreDrawListener(listener)
    }
}

fun View?.postRemoveTask() {
    if (this == null) return
    // A null view is ignored. Otherwise a ViewTask with code 0 is posted, while postRemoveTaskAlt
    // posts code 1.
    MainThreadPoster2.post(ViewTask(this, 0))
}

// Returns null when the view has no ViewGroup parent.
fun View.removeFromParent(): Unit? {
    return (this.parent as? ViewGroup)?.removeView(this)
}

fun View?.postRemoveTaskAlt() {
    if (this == null) return
    MainThreadPoster2.post(ViewTask(this, 1))
}
