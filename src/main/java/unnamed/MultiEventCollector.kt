/*
 * Handles values from several AiToolViewModel flows, with caseId choosing how each is cast and
 * used: selection updates, logging of result files, toasts and premium status, preview results,
 * and processing flags. Each branch casts the value directly, so a value of another type throws
 * ClassCastException. Preview results decode the file on the IO dispatcher, show the bitmap, and
 * start at most one caching job per file path.
 */
package unnamed

import android.graphics.Bitmap
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class MultiEventCollector(val owner: AiToolViewModel, val caseId: Int) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    suspend fun showResult(pair: Pair<*, *>) {
        val owner = this.owner
        val previewJobs = owner.previewJobs
        val dispatchers = owner.dispatchers
        val file = pair.first as File?
        val bitmap = if (file == null) {
            null
        } else {
            withContext(
                dispatchers.io(),
                FileDecodeTask(file, null, 2) as suspend CoroutineScope.() -> Bitmap?,
            )
        }
        // An undecodable file is only logged; the preview below is still set, to null.
        if (file != null && bitmap == null) {
            val log = AppLog.logger
            log.tag(owner.tag)
            log.warn("cannot decode %s", file)
        }
        if (!owner.released) {
            owner.imageTool.value.setPreview(bitmap)
        }
        // Jobs are keyed by path, so a repeated file keeps its first job; a released owner or
        // missing bitmap skips caching.
        if (file != null && bitmap != null && !owner.released && !previewJobs.containsKey(file.path)) {
            previewJobs[file.path] = ScopeHelpers.scopeOf(owner).async(
                dispatchers.getDefault(),
                block = BitmapCacheTask(bitmap, null, 0) as suspend CoroutineScope.() -> Any?,
            )
        }
    }

    override suspend fun emit(value: Any?) {
        val owner = this.owner
        when (caseId) {
            0 -> {
                val state = value as SelectionState2
                val log = AppLog.logger
                log.tag(owner.tag)
                log.debug("selection: committed=%s pending=%s", state.committed, state.pending)
                // hasResult survives only while something is committed: committed=null gives
                // hasSelection=false and hasResult=false whatever the old state.
                owner.selectionState.update {
                    SelectionFlags(
                        hasSelection = state.committed != null,
                        hasResult = it.hasResult && state.committed != null
                    )
                }
            }
            1 -> {
                val f = value as File?
                val log = AppLog.logger
                log.tag(owner.tag)
                log.debug("result file: %s (%d bytes)", f?.name, if (f != null) f.length() else 0L)
            }
            2 -> {
                val toast = value as ToastMessage
                val log = AppLog.logger
                log.tag(owner.tag)
                log.warn("toast: %s", toast)
            }
            3 -> {
                val isPremium = value as Boolean
                val log = AppLog.logger
                log.tag(owner.tag)
                log.debug("premium=%s", isPremium)
            }
            4 -> {
                showResult(value as Pair<*, *>)
            }
            else -> {
                // Every caseId outside 0 to 4 lands here and reads the pair's first element as the
                // processing flag.
                val processing = (value as Pair<*, *>).first as Boolean
                if (!owner.released) {
                    owner.imageTool.value.setProcessing(processing)
                }
            }
        }
    }
}
