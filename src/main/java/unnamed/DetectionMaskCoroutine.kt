/*
 * Restores cached detection results into memory and runs editor tools on bitmaps through a load,
 * submit and poll sequence. Loading reads entries from the store's DAO, fetches the mask files on
 * the IO dispatcher and keeps the results in the store's in-memory map. applyToolToBitmap has to
 * succeed at each step before the next one runs. On success it scales the result to the crop's
 * size and redraws the source inside it with blurred edges.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.Size

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.data.cache.core.model.DetectionCacheEntry
import com.telvivo.m2.network.model.TaskData

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import unnamed.ImageData as ImageData2

class DetectionMaskCoroutine(
    private val store: DetectionCacheStore
) {
    /** Восстановить кеш детекций, которых ещё нет в памяти */
    suspend fun loadDetections(regionIds: Collection<String>) {
        for (id in regionIds) {
            // Ids already in memory are skipped, so repeated calls query the DAO only for missing
            // ones; a missing entry, a missing file or a failed create leaves the id absent
            // without an error.
            if (store.memory[id] == null) {
                store.dao.find(id)?.let { entry ->
                    loadMaskFromDisk(entry)?.let { file ->
                        DetectionResult.create(entry, file)?.let { result ->
                            store.memory[id] = result
                        }
                    }
                }
            }
        }
    }

    private suspend fun loadMaskFromDisk(entry: DetectionCacheEntry): File? =
        withContext(Dispatchers.IO) {
            // The mask file is looked up by the entry's content hash, off the main thread.
            store.blobStore.fetchFromStore(entry.contentHash)
        }

    /**
     * Applies the tool to the preview's original and then to its mask, and clears the preview
     * afterwards; with no preview it only clears it.
     */
    suspend fun applyTool(vm: MusclesToolsViewModel, tool: EditorToolTypes) {
        val preview = vm.previewBitmap ?: run {
            vm.previewBitmap = null
            return
        }
        val provider = vm.resourceProvider
        provider.applyTool(preview.original, tool, false)
        provider.applyTool(preview.mask, tool, false)
        vm.previewBitmap = null
    }

    suspend fun applyToolToBitmap(
        vm: ImageStateHolder,
        context: Context,
        entry: ToolEntry2,
        margin: RectF?
    ): CropTaskStatus {
        val input = vm.image
        val baseManager = vm.manager

        // State shows loading first, and a failed load or submit returns its failure before
        // anything is drawn.
        vm.state.update { ImageDataLoading }
        when (val task = vm.execute(baseManager.load(context, input))) {
            is TaskSuccess -> Unit
            is TaskFailure -> return task
        }

        val cropping = when (entry.tool) {
            // Each margin falls back to 0.25 on its own, so a null margin gives a quarter of
            // padding on every side.
            EditorToolTypes.instagramSquare -> AspectRatioMargins(
                top = margin?.top ?: 0.25f,
                bottom = margin?.bottom ?: 0.25f,
                left = margin?.left ?: 0.25f,
                right = margin?.right ?: 0.25f
            )
            EditorToolTypes.twitter3x1 -> Twitter3x1Ratio
            EditorToolTypes.facebookPrivacy -> FacebookPrivacyRatio
            EditorToolTypes.facebookProfile -> FacebookProfileRatio
            EditorToolTypes.twitterTWEET -> TwitterTweetRatio
            EditorToolTypes.facebookCover -> FacebookCoverRatio
            EditorToolTypes.facebookFeed -> FacebookFeedRatio
            EditorToolTypes.facebookEvent -> FacebookEventRatio
            EditorToolTypes.facebookAd -> FacebookAdRatio
            else -> AspectRatioMargins(0.25f, 0.25f, 0.25f, 0.25f)
        }

        // The submit result is cast to TaskData, and its taskId is what poll waits on.
        val reqId = when (val submitted = vm.execute(baseManager.submit(context, input, cropping))) {
            is TaskSuccess -> submitted.data as TaskData
            is TaskFailure -> return submitted
        }

        return when (val resultStatus = vm.execute(baseManager.poll(reqId.taskId))) {
            is TaskSuccess -> {
                vm.state.update {
                    val source = vm.image.bitmap
                    val bitmap = resultStatus.data as Bitmap

                    val targetSize = sizeFor(cropping, source)
                    val canvasBmp = Bitmap.createScaledBitmap(
                        bitmap.copy(Bitmap.Config.ARGB_8888, true),
                        targetSize.width, targetSize.height, true
                    )

                    val uncrop = relativeUncropSize(cropping, source)
                    // The canvas spans the source plus its margins in source units, so the scale
                    // is pixels per source width; with uncrop 0.25 per side and a 3000-pixel
                    // canvas, scaleX is 2000 and the source spans x 500 to 2500.
                    val scaleX = canvasBmp.width / (uncrop.left + uncrop.right + 1f)
                    val scaleY = canvasBmp.height / (uncrop.top + uncrop.bottom + 1f)

                    // Исходник рисуется поверх результата с размытыми краями
                    val canvas = Canvas(canvasBmp)
                    // The normal blur mask with radius 50 softens the source's edges where they
                    // meet the result around them.
                    canvas.drawBitmap(
                        source, null,
                        RectF(
                            uncrop.left * scaleX, uncrop.top * scaleY,
                            (uncrop.left + 1f) * scaleX, (uncrop.top + 1f) * scaleY
                        ),
                        Paint().apply { maskFilter = BlurMaskFilter(50f, BlurMaskFilter.Blur.NORMAL) }
                    )

                    ImageData2(canvasBmp)
                }
                vm.isReady.update { true }
                resultStatus
            }
            is TaskFailure -> resultStatus
        }
    }

    /** Размер итогового изображения, не больше 4096 по большей стороне */
    private fun sizeFor(cropping: Any, source: Bitmap): Size = when (cropping) {
        is FixedAspectRatio -> {
            // For a fixed ratio, one side is extended so that the frame contains the source: a
            // 1000x1000 source with ratios 3 and 1 gives 3000x1000.
            val widthScale = source.width / cropping.widthRatio
            val heightScale = source.height / cropping.heightRatio
            val origin = if (widthScale < heightScale) {
                (heightScale * cropping.widthRatio).toInt() to source.height
            } else {
                source.width to (widthScale * cropping.heightRatio).toInt()
            }
            // If either side exceeds 4096, the size is rebuilt from the ratio alone; for example,
            // 3 to 1 gives 4096x1365.
            if (maxOf(origin.first, origin.second) > 4096) {
                val ratio = cropping.widthRatio / cropping.heightRatio
                if (ratio > 1f) {
                    Size(4096, (4096f / ratio).toInt())
                } else {
                    Size((4096f * ratio).toInt(), 4096)
                }
            } else {
                Size(origin.first, origin.second)
            }
        }
        is AspectRatioMargins -> {
            // Margins are fractions of the source: a 4000x3000 source with 0.25 on each side gives
            // 6000x4500, which the cap turns into 4096x3072.
            val width = ((1f + cropping.left + cropping.right) * source.width).toInt()
            val height = ((1f + cropping.top + cropping.bottom) * source.height).toInt()
            if (maxOf(width, height) > 4096) {
                val ratio = width.toFloat() / height
                if (ratio > 1f) {
                    Size(4096, (4096f / ratio).toInt())
                } else {
                    Size((4096f * ratio).toInt(), 4096)
                }
            } else {
                Size(width, height)
            }
        }
        else -> Size(source.width, source.height)
    }
}
