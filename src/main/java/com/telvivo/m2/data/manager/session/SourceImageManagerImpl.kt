/*
 * Keeps the source image of an editing run and data derived from it. setOriginalSource stores the
 * image and writes it as a JPEG into the cache directory to get a file Uri. It then loads square,
 * center-cropped covers with Glide on a background coroutine, one request per CoverConfig. Until
 * the first call, the getters return 1x1 placeholders, an empty Uri and default demographics.
 */
package com.telvivo.m2.data.manager.session

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.DemographicsData
import com.telvivo.m2.core_utils.ext.getTAG
import com.telvivo.m2.data.model.CoverConfig

import java.io.File
import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SourceImageManagerImpl(
    @JvmField val context: Context, @JvmField val coverConfigs: Array<CoverConfig>
) : SourceImageManager {

    @JvmField
    val originalCovers = mutableMapOf<EditorCategoryTypes, Bitmap>()
    override val initialImageData: ImageData get() = _initialImageData
    override val currentImageData: ImageData get() = _currentImageData
    override val originalUri: Uri get() = _originalUri
    override val demographicsData: DemographicsData get() = _demographicsData

    /**
     * Returns a new 1x1 bitmap on each read until a cover has loaded, because loading finishes
     * only after setOriginalSource has returned.
     */
    override val originalCover: Bitmap
        get() = originalCovers[EditorCategoryTypes.FILTERS] ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    @JvmField
    var _initialImageData: ImageData = ImageData.create(Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8))
    @JvmField
    var _currentImageData: ImageData = ImageData.create(Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8))
    @JvmField
    var _originalUri: Uri = Uri.EMPTY
    @JvmField
    var _demographicsData: DemographicsData = DemographicsData.DEFAULT_DATA

    /**
     * With a SupervisorJob, a failed cover job does not cancel the scope, so later
     * setOriginalSource calls can still launch.
     */
    @JvmField
    val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default
    )

    override fun setOriginalSource(
        cacheDir: File, initialImage: ImageData, currentImage: ImageData,
        demographics: DemographicsData
    ) {
        // Records the initial image and demographics, then hands the current image to the
        // two-argument form.
        _initialImageData = initialImage
        _demographicsData = demographics

        setOriginalSource(cacheDir, currentImage)
    }

    override fun setOriginalSource(
        cacheDir: File, imageData: ImageData
    ) {
        val bitmap = imageData.image
        // The current image is replaced before the file is written, so it changes even if the
        // write fails.
        _currentImageData = imageData
        // The timestamp prefix gives each call its own file in cacheDir. Earlier files are not
        // deleted here.
        val fileName = System.currentTimeMillis().toString() + "temp.jpg"
        try {
            val outputFile = File(cacheDir, fileName)
            val fos = outputFile.outputStream()
            fos.use { outputStream ->
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG, 100, outputStream
                )
            }
            _originalUri = Uri.fromFile(outputFile)
        } catch (e: IOException) {
            // On a failed write the Uri becomes Uri.EMPTY instead of keeping the previous file's
            // Uri.
            _originalUri = Uri.EMPTY
            Log.e(getTAG(), "Failed $fileName creation.")
            e.printStackTrace()
        }

        scope.launch {
            for (config in coverConfigs) {
                val pixelSize = config.pixelSize
                Glide.with(context).asBitmap().load(bitmap).centerCrop()
                    .run {
                        override(pixelSize, pixelSize)
                    }.listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean
                        ): Boolean {
                            // Returning true marks the failure as handled, so the target is not
                            // notified and no cover is stored.
                            return true
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Every loaded cover is stored under the FILTERS key, so with several
                            // configs the one that finishes last is what originalCover returns.
                            originalCovers[EditorCategoryTypes.FILTERS] = resource
                            return true
                        }
                    }).submit()
            }
        }
    }
}
