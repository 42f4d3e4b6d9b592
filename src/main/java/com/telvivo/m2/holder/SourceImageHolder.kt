/*
 * Holds the image being edited and values derived from it: a key, a JPEG copy on disk, an
 * orientation flag, a timestamp and scaled covers. A 1x1 placeholder keeps originalImageData
 * readable before setOriginalSource runs. setOriginalSource stores the image, writes temp.jpg and
 * starts asynchronous Glide loads that fill originalCovers later, so covers can be missing right
 * after the call.
 */
package com.telvivo.m2.holder

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.core.graphics.createBitmap
import androidx.core.net.toUri
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_utils.ext.TAG
import com.telvivo.m2.detection.generator.DefaultImageKeyGenerator
import com.telvivo.m2.detection.generator.ImageKeyGenerator
import com.telvivo.m2.model.enums.StartEditingTypes
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class SourceImageHolder(
    private val context: Context,
    keyGenerator: DefaultImageKeyGenerator
) {

    /**
     * Used here only to key the placeholder image.
     */
    private val keyGenerator: ImageKeyGenerator = keyGenerator

    lateinit var originalImageData: ImageData
        private set
    /**
     * Stays Uri.EMPTY until a temp.jpg write succeeds. A failed write keeps the previous value.
     */
    var originalUri: Uri = Uri.EMPTY
    var originalType: StartEditingTypes = StartEditingTypes.UNDEFINED
    var originalCreationTime: Long = System.currentTimeMillis()
    val originalCovers = mutableMapOf<EditorCategoryTypes, Bitmap>()
    var isLandscape = false
        private set

    /**
     * Maps a category to the dimension resource for its square cover size. Only FILTERS gets a
     * cover.
     */
    private val coversConfigs = mapOf<EditorCategoryTypes, Int>(
        EditorCategoryTypes.FILTERS to R.dimen.filter_cover_size
    )

    init {
        originalImageData = ImageData(
            image = createBitmap(1, 1, Bitmap.Config.ALPHA_8),
            key = keyGenerator.generate()
        )
    }

    /**
     * Starts one Glide request per coversConfigs entry, center-cropped to size x size with no disk
     * cache. submit() returns at once, and the listener stores the result.
     */
    private fun makeCovers(bitmap: Bitmap) {
        coversConfigs.forEach { (key, value) ->
            val size = context.resources?.getDimensionPixelSize(value) ?: return@forEach
            Glide.with(context)
                .asBitmap()
                .load(bitmap)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .centerCrop()
                .override(size, size)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean
                    ): Boolean {
                        // Returning true marks the failure handled. No cover is stored, so any
                        // earlier cover for that key remains.
                        return true
                    }

                    override fun onResourceReady(
                        resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean
                    ): Boolean {
                        originalCovers[key] = resource
                        return true
                    }
                })
                .submit()
        }
    }

    fun setOriginalSource(cachePath: File, imageData: ImageData) {
        originalImageData = imageData
        imageData.image.let {
            // A square image, such as 1000x1000, counts as portrait because width must exceed
            // height.
            isLandscape = it.width > it.height
            try {
                val file = File(cachePath, "temp.jpg")
                // Each call overwrites the same temp.jpg at top JPEG quality.
                FileOutputStream(file).use { out -> it.compress(Bitmap.CompressFormat.JPEG, 100, out) }
                originalUri = file.toUri()
            } catch (e: IOException) {
                Log.e(TAG, "Failed temp.jpg creation.")
                e.printStackTrace()
            }

            makeCovers(it)
        }

        originalCreationTime = System.currentTimeMillis()

    }
}
