/*
 * Bundles five coroutine bodies into one suspend function object, and the integer kind fixed at
 * construction picks which body runs. Each constructor stores its values in the shared fields, and
 * invoke casts them back for the chosen branch. Kind 0 marks one item as selected after a short
 * pause and then notifies the fragment. Kind 1 copies pixels between two bitmaps. Kind 2 evicts
 * cache entries until the size limit is met. Kind 3 drains an event channel into storage and
 * signals uploads, and any other kind applies an editor tool.
 */
package unnamed

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.data.cache.core.dao.DetectionCacheDao
import com.telvivo.m2.data.cache.core.model.DetectionCacheEntry
import com.telvivo.m2.ui.editor.tools.AiBeautyToolsFragment
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// The detection cache is trimmed once it grows beyond 500 MB.
private const val MAX_CACHE_SIZE_BYTES = 524288000L

/**
 * The types of first and second must match what the branch for kind casts them to, or invoke
 * throws ClassCastException.
 */
class DispatchingSuspendLambda private constructor(
    private val kind: Int,
    private val firstInt: Int,
    private val secondInt: Int,
    private val first: Any?,
    private val second: Any?,
) : suspend (CoroutineScope) -> Any? {

    /**
     * Sets firstInt to 0, which only kind 1 reads.
     */
    constructor(first: Any?, second: Any?, secondInt: Int, kind: Int) : this(kind, 0, secondInt, first, second)

    /**
     * Leaves first null, so it suits only the kinds that read second alone.
     */
    constructor(second: Any?, kind: Int) : this(kind, 0, 0, null, second)

    /**
     * Always builds kind 1, with width and height as the loop bounds.
     */
    constructor(width: Int, height: Int, source: Bitmap, target: Bitmap) : this(1, width, height, source, target)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> {
                val item = second as SelectableItem
                val fragment = first as AiBeautyToolsFragment
                // Because delay is cancellable, cancelling the coroutine during this pause skips
                // both the state update and the callbacks.
                delay(20.toDuration(DurationUnit.MILLISECONDS))
                val viewModel = fragment.viewModel
                val selectedId = item.id
                // Mark only the chosen item as selected.
                viewModel.itemsState.update { state ->
                    state.copy(items = state.items.map { it.copy(isSelected = it.id == selectedId) })
                }
                fragment.onItemSelected(selectedId)
                // Here secondInt carries the item's position.
                fragment.selectPosition(secondInt)
                Unit
            }
            1 -> {
                val source = first as Bitmap
                val target = second as Bitmap
                // For example, width 2 and height 3 give six copyPixel calls, with x on the outer
                // loop.
                for (x in 0 until firstInt) {
                    for (y in 0 until secondInt) {
                        copyPixel(x, y, source, target)
                    }
                }
                Unit
            }
            2 -> {
                val cache = second as DetectionCacheManager
                var removedCount = 0
                // The size is checked again after each batch. Inside a batch, the early return
                // stops as soon as the size falls to the limit.
                while (cache.sizeTracker.currentSize() > MAX_CACHE_SIZE_BYTES) {
                    val dao: DetectionCacheDao = cache.dao
                    // Evict the least recently used entries in batches of 200.
                    val entries = dao.findLeastRecentlyUsed(200)
                    // Without this break, a tracker still over the limit with nothing left to
                    // evict would loop forever.
                    if (entries.isEmpty()) {
                        break
                    }
                    for (entry: DetectionCacheEntry in entries) {
                        val (key) = entry
                        cache.removeEntry(key)
                        removedCount++
                        if (cache.sizeTracker.currentSize() <= MAX_CACHE_SIZE_BYTES) {
                            return removedCount
                        }
                    }
                }
                removedCount
            }
            3 -> {
                val queue = second as EventQueue
                val pendingCount: AtomicInteger = queue.pendingCount
                val client = queue.client
                // The loop suspends while the channel is empty and ends only when the channel is
                // closed.
                for (event in queue.writeChannel) {
                    val isFlush = event.type == PipelineEventType.FLUSH
                    if (!isFlush) {
                        val payload = event.payload
                        if (payload != null) {
                            try {
                                queue.storage.write(payload)
                            } catch (e: Exception) {
                                reportError(e, client.errorReporter(), "Error when writing event to pipeline")
                            }
                        }
                    }
                    // Events are still written to storage, but they are not counted toward an
                    // upload.
                    if (client.configuration.uploadsDisabled == true) {
                        continue
                    }
                    val count = pendingCount.incrementAndGet()
                    // For example, a flushThreshold of 100 and a divisor of 3 give 33. A threshold
                    // of 2 and a divisor of 5 give 0, which becomes 1 so that every event uploads.
                    val threshold = (client.configuration.flushThreshold / queue.uploadDivisor.get()).takeIf { it != 0 } ?: 1
                    if (count < threshold && !isFlush) {
                        queue.scope.launch(client.dispatcher, block = PipelineSuspendLambda(queue, null, 16))
                        continue
                    }
                    // Threshold reached or flush requested: reset the counter and signal an upload.
                    pendingCount.set(0)
                    // trySend does not suspend, so if the channel cannot take the signal right
                    // now, it is dropped.
                    queue.uploadChannel.trySend("#!upload")
                }
                Unit
            }
            else -> {
                // This branch handles every kind other than 0 to 3, and secondInt is passed to
                // applyTool.
                val handler = first as EditorToolsHandler
                val tool = second as EditorTool
                val type: EditorToolTypes = tool.type
                handler.applyTool(type, tool, secondInt)
                Unit
            }
        }
    }
}
