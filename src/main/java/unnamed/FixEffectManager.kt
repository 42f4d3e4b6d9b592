/*
 * Builds an EffectRenderer from a source bitmap and face landmarks, and loads face-pack assets for
 * individual tools in parallel. The constructor works out three sizes and hands them to the
 * renderer once: the original size, a processing size capped at 1024 on the longer side, and a
 * preview size of 512 on the longer side. Each suspend reader opens an async trace section keyed
 * by a fresh cookie. It starts its asset reads together inside a coroutineScope and closes the
 * section in finally. Results come back as Any?, so callers must know each shape: a Triple from
 * the per-tool readers, and a map of bitmap lists from the mask loaders.
 */
package unnamed

import com.telvivo.m2.core_common.asset.AssetCategory as AssetPack
import android.graphics.Bitmap
import android.os.Trace
import android.util.Size

import com.telvivo.m2.core_common.model.EditorToolTypes

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class FixEffectManager(
    val assetLoader: AssetLoader,
    bitmap: Bitmap,
    val actionHandler: ActionHandler2,
    faceContours: FaceContours,
    val masks: Map<EditorToolTypes, List<String>>,
    val revAlphaMask: Bitmap?,
    val customPavBitmap: Bitmap,
    val overlayBitmap: Bitmap,
    val textureBitmap: Bitmap,
    val bodyShapePoints: BodyShapePoints?,
    val bufferFactory: BufferFactory
) : EffectManager {

    /**
     * The renderer is created once in init, so its frame sizes stay fixed for the life of this
     * manager.
     */
    val renderer: EffectRenderer

    init {

        val originalSize = Size(bitmap.width, bitmap.height)
        val requestedHeight = originalSize.height
        val requestedWidth = originalSize.width
        val processSize: Size
        if (maxOf(requestedWidth, requestedHeight) > DEFAULT_PROCESSING_SIZE) {
            // Example: a 4000x3000 bitmap gives baseScale 1024/4000 = 0.256, so the processing
            // size is 1024x768; toInt truncates any fractions. Bitmaps whose longer side is at
            // most 1024 keep their original size.
            val baseScale =
                DEFAULT_PROCESSING_SIZE / maxOf(requestedWidth, requestedHeight)
            processSize = Size(
                (requestedWidth * baseScale).toInt(),
                (requestedHeight * baseScale).toInt()
            )
        } else {
            processSize = originalSize
        }

        // Unlike the processing size, the preview is always rescaled so its longer side is 512,
        // which means small images grow: a 300x200 bitmap gives a 512x341 preview.
        val baseScale =
            PREVIEW_SIZE / maxOf(requestedWidth, requestedHeight)
        val previewSize = Size(
            (requestedWidth * baseScale).toInt(),
            (requestedHeight * baseScale).toInt()
        )

        val frameInfo = FrameInfo(
            originalSize,
            processSize,
            previewSize
        )

        val landmarks = faceContours.landmarks
        this.renderer = EffectRenderer(frameInfo, bitmap, landmarks, bufferFactory)

    }

    override fun release() {
        // Releasing only passes the action handler to ActionHandler2.attachDefault with null; the
        // renderer is not touched here.
        ActionHandler2.attachDefault(actionHandler, null)
    }

    suspend fun readAntiAgeResourcesConcurrently(
        requestedHeight: EditorToolTypes,
        params: AntiAgeParams
    ): Any? {
        // Taking a fresh cookie from the shared counter keeps the async sections of overlapping
        // calls distinct. The same cookie must reach the end call in finally.
        val cookie = TraceIds.counter.incrementAndGet()
        Trace.beginAsyncSection(
            TraceUtils.truncateLabel("FixEffectManager.readAntiAgeResourcesConcurrently"),
            cookie
        )
        try {
            // Both reads start before either await, so they overlap. If one fails, coroutineScope
            // cancels the other and rethrows; the tool type is passed through first, unchanged.
            return coroutineScope {
                val mask = async { readBitmap(params.maskName) }
                val mesh = async { readBytes(params.meshName) }
                Triple(requestedHeight, mask.await(), mesh.await())
            }
        } finally {
            TraceUtils.endAsyncSection(cookie, "FixEffectManager.readAntiAgeResourcesConcurrently")
        }
    }

    // Both readers run on the IO dispatcher and load from the face asset pack.
    suspend fun readBitmap(name: String): Any? =
        withContext(Dispatchers.IO) {
            assetLoader.readBitmap(DEFAULT_ASSET_PACK, name)
        }

    suspend fun readEvenTeethResourcesConcurrently(
        requestedHeight: EditorToolTypes,
        params: EvenTeethParams,
        bitmap: Bitmap
    ): Any? {
        val cookie = TraceIds.counter.incrementAndGet()
        Trace.beginAsyncSection(
            TraceUtils.truncateLabel("FixEffectManager.readEvenTeethResourcesConcurrently"),
            cookie
        )
        try {
            return coroutineScope {
                val mask = async { readBitmap(params.maskName) }
                // Only the mask is read here; the caller's bitmap is passed through unchanged as
                // the third element.
                Triple(requestedHeight, mask.await(), bitmap)
            }
        } finally {
            TraceUtils.endAsyncSection(cookie, "FixEffectManager.readEvenTeethResourcesConcurrently")
        }
    }

    suspend fun readHairlineResourcesConcurrently(
        requestedHeight: EditorToolTypes,
        params: HairlineParams
    ): Any? {
        val cookie = TraceIds.counter.incrementAndGet()
        Trace.beginAsyncSection(
            TraceUtils.truncateLabel("FixEffectManager.readHairlineResourcesConcurrently"),
            cookie
        )
        try {
            return coroutineScope {
                val mask = async { readBitmap(params.maskName) }
                val mesh = async { readBytes(params.meshName) }
                Triple(requestedHeight, mask.await(), mesh.await())
            }
        } finally {
            TraceUtils.endAsyncSection(cookie, "FixEffectManager.readHairlineResourcesConcurrently")
        }
    }

    suspend fun readBytes(name: String): Any? =
        withContext(Dispatchers.IO) {
            assetLoader.readBytes(DEFAULT_ASSET_PACK, name)
        }

    suspend fun readMasksConcurrently(
        map: Map<EditorToolTypes,
                List<String>>
    ): Any? {
        val cookie = TraceIds.counter.incrementAndGet()
        Trace.beginAsyncSection(
            TraceUtils.truncateLabel("FixEffectManager.readMasksConcurrently"),
            cookie
        )
        try {
            return coroutineScope {
                // Every read for every key is launched before any await, so all masks load at
                // once. The second mapValues then waits key by key, keeping the key order and the
                // id order. An empty map gives an empty map, and duplicate ids are read
                // separately.
                map.mapValues { (_, ids) ->
                    ids.map { id ->
                        val mask = async { readBitmap(id) }
                        mask
                    }
                }.mapValues { (_, assetTasks) ->
                    assetTasks.awaitAll()
                }
            }
        } finally {
            TraceUtils.endAsyncSection(cookie, "FixEffectManager.readMasksConcurrently")
        }
    }

    suspend fun loadMasks(): Any? {
        val cookie = TraceIds.counter.incrementAndGet()
        Trace.beginAsyncSection(TraceUtils.truncateLabel("FixEffectManager.loadMasks"), cookie)
        try {
            // The flow emits once and first() takes that value, so this returns the same as
            // readMasksConcurrently(masks) on the constructor's masks; a failure propagates to the
            // caller.
            return flow {
                emit(readMasksConcurrently(masks))
            }.first()
        } finally {
            TraceUtils.endAsyncSection(cookie, "FixEffectManager.loadMasks")
        }
    }

    companion object {
        @JvmField
        val DEFAULT_ASSET_PACK: AssetPack = AssetPack.ASSET_PACK_FACE

        /**
         * The Float constants make the scale divisions fractional instead of integer division,
         * which would truncate to zero.
         */
        private const val DEFAULT_PROCESSING_SIZE = 1024.0f
        private const val PREVIEW_SIZE = 512.0f
    }
}
