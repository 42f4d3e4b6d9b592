/*
 * Implements the platform's view translation callbacks for a Compose view: each callback first
 * sets the content-capture manager's translate status and then walks its current semantics nodes.
 * The walk scans the node map's control words slot by slot. For each occupied slot it reads the
 * node's showingTranslation property and invokes a translation action from the node's config.
 * Clear runs for any node that carries the property, set-shown(false) for nodes currently showing
 * a translation, and set-shown(true) for nodes not showing one. Every callback returns true.
 */
package unnamed

import android.view.View
import android.view.translation.ViewTranslationCallback
import androidx.compose.ui.platform.AndroidComposeView

object ContentCaptureTranslation : ViewTranslationCallback {
    override fun onClearTranslation(view: View): Boolean {
        // The view must be an AndroidComposeView; any other view makes this cast throw.
        val d = (view as AndroidComposeView).contentCaptureManager
        d.translateStatus = CaptureMode.SHOW_ORIGINAL
        val map = d.currentNodes()
        val values = map.values
        val metadata = map.metadata
        // last is the index of the final control word the loop reads; a map with fewer than two
        // metadata words skips the walk entirely.
        val last = metadata.size - 2
        if (last >= 0) {
            var idx = 0
            while (true) {
                // Each metadata word holds eight slot control bytes; full slots have the high bit clear.
                var word = metadata[idx]
                // Words whose bytes show no full slot are skipped whole.
                if (word.inv() shl 7 and word and -9187201950435737472L != -9187201950435737472L) {
                    // Gives 8 slots for every word before the last and 7 for the last: with three
                    // metadata words, last is 1, so idx 0 yields 8 and idx 1 yields 7.
                    val limit = 8 - (idx - last).inv().ushr(31)
                    for (j in 0 until limit) {
                        if ((word and 255L) < 128L) {
                            // The slot index is word index times eight plus byte position, e.g.
                            // idx 2, j 3 reads slot 19.
                            val node = (values[(idx shl 3) + j] as SemanticsEntry).node.semantics.config
                            val captureFlag = node.getOrNull(PropertyKeys.showingTranslation)
                            if (captureFlag != null) {
                                val clear = node.getOrNull(BoundsKeys.clearTranslation) as LabeledAction?
                                (clear?.action as Function0<*>?)?.invoke()
                            }
                        }
                        word = word shr 8
                    }
                    // A limit below 8 only occurs on the last word, so the walk ends here.
                    if (limit != 8) return true
                }
                if (idx == last) break
                idx++
            }
        }
        return true
    }

    override fun onHideTranslation(view: View): Boolean {
        val d = (view as AndroidComposeView).contentCaptureManager
        d.translateStatus = CaptureMode.SHOW_ORIGINAL
        val map = d.currentNodes()
        val values = map.values
        val metadata = map.metadata
        val last = metadata.size - 2
        if (last >= 0) {
            var idx = 0
            while (true) {
                // Each metadata word holds eight slot control bytes; full slots have the high bit clear.
                var word = metadata[idx]
                if (word.inv() shl 7 and word and -9187201950435737472L != -9187201950435737472L) {
                    val limit = 8 - (idx - last).inv().ushr(31)
                    for (j in 0 until limit) {
                        if ((word and 255L) < 128L) {
                            val node = (values[(idx shl 3) + j] as SemanticsEntry).node.semantics.config
                            val captureFlag = node.getOrNull(PropertyKeys.showingTranslation)
                            // Only nodes currently showing a translation are switched back to the
                            // original.
                            if (captureFlag == true) {
                                val toggle = node.getOrNull(BoundsKeys.setTranslationShown) as LabeledAction?
                                (toggle?.action as Function1<Boolean, *>?)?.invoke(false)
                            }
                        }
                        word = word shr 8
                    }
                    if (limit != 8) return true
                }
                if (idx == last) break
                idx++
            }
        }
        return true
    }

    override fun onShowTranslation(view: View): Boolean {
        val d = (view as AndroidComposeView).contentCaptureManager
        d.translateStatus = CaptureMode.SHOW_TRANSLATED
        val map = d.currentNodes()
        val values = map.values
        val metadata = map.metadata
        val last = metadata.size - 2
        if (last >= 0) {
            var idx = 0
            while (true) {
                // Each metadata word holds eight slot control bytes; full slots have the high bit clear.
                var word = metadata[idx]
                if (word.inv() shl 7 and word and -9187201950435737472L != -9187201950435737472L) {
                    val limit = 8 - (idx - last).inv().ushr(31)
                    for (j in 0 until limit) {
                        if ((word and 255L) < 128L) {
                            val node = (values[(idx shl 3) + j] as SemanticsEntry).node.semantics.config
                            val captureFlag = node.getOrNull(PropertyKeys.showingTranslation)
                            // Only nodes not yet showing a translation are switched to it.
                            if (captureFlag == false) {
                                val toggle = node.getOrNull(BoundsKeys.setTranslationShown) as LabeledAction?
                                (toggle?.action as Function1<Boolean, *>?)?.invoke(true)
                            }
                        }
                        word = word shr 8
                    }
                    if (limit != 8) return true
                }
                if (idx == last) break
                idx++
            }
        }
        return true
    }
}
