/*
 * Suspend helpers for an ImageLoader-backed store and for file output. Reads and writes go through
 * the loader, and file writes are synced to the device before returning.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Rect
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

class ResumableAction {
    suspend fun storeAndCompare(imageLoader: ImageLoader, context: CoroutineContext, block: Function2<*, *, *>): Any? {
        val state = ImageLoader.readState(imageLoader, true)
        val result = CoroutineLauncher.runIn(context, MultiCaseSuspendLambda2(block, state, null, 6))
        // The recorded valueHash must still match the value's hash after the block runs; a
        // mismatch means the block mutated the stored value in place, so it fails instead of
        // writing.
        if((state.value?.hashCode() ?: 0) != state.valueHash) { CoroutineErrors.fail("Data in DataStore was mutated but DataStore is only compatible with Immutable types."); return null }
        // Writing is skipped when the block returned an equal value.
        if(state.value == result) return result
        imageLoader.writeData(result, true); return result
    }

    suspend fun writeFile(req: FileReadRequest, value: Any?) {
        val file = req.file
        try {
            // sync forces the bytes to the device before the stream closes.
            FileOutputStream(file).use { stream -> req.serializer.writeTo(value, OutputStreamWrapper(stream)); stream.fd.sync() }
        } catch(e: Exception) {
            // Only FileNotFoundException is wrapped, together with the file's parent directory;
            // other exceptions propagate unchanged.
            throw if(e is FileNotFoundException) FileErrors.wrapFileNotFound(file.parent, e) else e
        }
    }

    suspend fun launchBackground(holder: RewardedVideoHolder, rect: Rect, context: CoroutineContext, bitmap: Bitmap): Any? =
        CoroutineLauncher.runIn(context, BackgroundTaskCoroutine(holder, rect, context, bitmap, null, 22))

    suspend fun loadInto(ref: Ref.ObjectRef<Any?>, imageLoader: ImageLoader, holder: Holder2) {
        try {
            ref.element = imageLoader.readStoredData(); holder.value = (imageLoader.versionTracker().getVersion() as Number).toInt()
        } catch(e: DataCorruptionException) {
            // a failed read falls back to writing the data read so far
            holder.value = (imageLoader.writeData(ref.element, true) as Number).toInt()
        }
    }
}
