/*
 * Decides whether a view is visible enough by measuring how much its later siblings cover it. In
 * mode ordinal 0 it takes the view's global visible rect and walks up its ancestors, checking the
 * siblings after the current view at each level. Any one overlapping sibling that leaves less
 * uncovered area than the threshold fails the check and logs a warning. The other modes only log
 * and pass.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

class OverlapVisibility(mode: Int, percent: Float) : ViewMetric {
    val mode: Int
    val threshold: Float

    init {
        this.mode = mode
        // The threshold is stored as the minimum uncovered percentage, so a percent of 30 gives a
        // threshold of 70.
        threshold = 100.0f - percent
    }

    override fun isVisibleEnough(target: View): Boolean {
        var drawView = target
        when (Utils.ordinal(mode)) {
            0 -> {
                val targetRect = Rect()
                // A view with no visible part on screen fails at once.
                if (!drawView.getGlobalVisibleRect(targetRect)) {
                    LOG.warn(null, ViewLogMessage(1, drawView))
                    return false
                }

                val rootView = drawView.rootView
                val rootGroup = rootView as? ViewGroup

                var parent = drawView.parent as? ViewGroup
                while (parent != null) {
                    // Only children after the current view are checked; if the view is not found,
                    // indexOfChild gives -1, so every child is checked.
                    val startIndex = parent.indexOfChild(drawView) + 1
                    for (i in startIndex until parent.childCount) {
                        val sibling = parent.getChildAt(i)
                        if (sibling.visibility != View.VISIBLE) continue

                        val siblingRect = sibling.visibleRect()
                        if (!Rect.intersects(targetRect, siblingRect)) continue

                        val targetArea = targetRect.width() * targetRect.height()
                        // share of the target's area not covered by the sibling
                        val overlapPercent =
                            if (targetArea == 0) {
                                // An empty target rect counts as fully covered, so it fails unless
                                // the threshold is 0 or less.
                                0f
                            } else {
                                val xOverlap =
                                    Math.max(
                                        0,
                                        Math.min(targetRect.right, siblingRect.right) -
                                            Math.max(targetRect.left, siblingRect.left),
                                    )
                                val yOverlap =
                                    Math.max(
                                        0,
                                        Math.min(targetRect.bottom, siblingRect.bottom) -
                                            Math.max(targetRect.top, siblingRect.top),
                                    )
                                // Example: a 100x100 target with a 50x40 overlap gives (10000 -
                                // 2000) * 100 / 10000 = 80.
                                val intersectionArea = xOverlap * yOverlap
                                (targetArea - intersectionArea).toFloat() * 100f / targetArea
                            }

                        // Each sibling is judged alone, and coverage from several siblings is not
                        // added up.
                        if (overlapPercent < threshold) {
                            LOG.warn(null, OverlapLogMessage(overlapPercent, this, drawView, sibling))
                            return false
                        }
                    }
                    // The walk stops after the root's children are checked; otherwise it climbs
                    // one level, and the parent becomes the view whose later siblings are checked.
                    if (parent == rootGroup) break

                    drawView = parent
                    parent = parent.parent as? ViewGroup
                }
                return true
            }
            1 -> {
                LOG.info(null, MetricLogMessage(this, 0))
                return true
            }
            2 -> {
                LOG.info(null, MetricLogMessage(this, 1))
                return true
            }
            else -> return true
        }
    }

    companion object {
        val LOG = TaggedLogger("OverlapMetric")
    }
}
