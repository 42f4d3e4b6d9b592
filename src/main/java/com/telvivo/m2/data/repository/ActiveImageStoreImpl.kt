package com.telvivo.m2.data.repository

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.cache.common.WriterCallback
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.DemographicsDetectedData
import com.telvivo.m2.data.database.ActiveImageHistoryDatabase
import com.telvivo.m2.data.database.dao.ActiveHistoryDao
import com.telvivo.m2.data.database.dao.ActiveImageDao
import com.telvivo.m2.data.database.dao.GlobalHistoryDao
import com.telvivo.m2.data.database.dao.TransactionRunnerDao
import com.telvivo.m2.data.database.dao.TransactionRunnerDao_Impl
import com.telvivo.m2.data.database.model.ActiveImage
import com.telvivo.m2.data.database.model.GlobalHistory
import com.telvivo.m2.data.database.model.ImageEditType
import com.telvivo.m2.data.model.ActiveHistoryData
import com.telvivo.m2.data.model.ActiveImageData
import com.telvivo.m2.data.model.GlobalHistoryData
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import com.telvivo.m2.data.repository.doneActiveImage as doneActiveImageInStore
import com.telvivo.m2.data.repository.redoByHistory as redoByHistoryInStore
import com.telvivo.m2.data.repository.undoByHistory as undoByHistoryInStore

/**
 * Keeps the one image being edited and its undo/redo history: the rows live in the Room history
 * database, the bitmap of each history entry in Fresco's main disk cache under the entry's key.
 */
class ActiveImageStoreImpl(
    val appContext: Context,
    database: ActiveImageHistoryDatabase,
) : ActiveImageStore {
    val activeImageDao: ActiveImageDao = database.activeImageDao()
    val globalHistoryDao: GlobalHistoryDao = database.globalHistoryDao()
    val activeHistoryDao: ActiveHistoryDao = database.activeHistoryDao()
    val transactionRunner: TransactionRunnerDao = TransactionRunnerDao_Impl(database)

    /** Where the session keeps the files of the image being edited. */
    val imagedCacheDir: File = File(appContext.cacheDir, "images").apply { mkdirs() }

    init {
        // The bitmaps go through Fresco's main file cache, which needs the pipeline.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(appContext)
    }

    override val activeImage: Flow<ActiveImageData?> = ActiveImageMapFlow(activeImageDao.observeActiveImage(), this)

    override val activeImageData: Flow<ActiveImageData> = activeImage.filterNotNull()

    override val activeHistoryData: Flow<ActiveHistoryData?> =
        ActiveHistoryDataMapFlow(activeHistoryDao.observeActiveHistoryData(), this)

    override suspend fun doneActiveImage() = doneActiveImageInStore()

    override suspend fun undoByHistory() = undoByHistoryInStore()

    override suspend fun redoByHistory() = redoByHistoryInStore()

    /**
     * Runs onEditing with the active image and the image it started from when an image is still
     * being edited, and onOther otherwise (none, finished, or its bitmaps are gone).
     */
    suspend fun ifActiveImageInEditing(
        onEditing: suspend (ActiveImageData, ImageData) -> Unit,
        onOther: suspend () -> Unit,
    ) {
        val image = activeImageDao.getActiveImage()
        val data = toActiveImageData(image)
        val initialHistory = globalHistoryDao.getGlobalHistory().firstOrNull { it.imageId == image?.id }
        val initialImage = initialHistory?.let { getInitialImageCachedImage(it) }
        if (data != null && initialHistory != null && initialImage != null && data.editType == ImageEditType.EDITING) {
            onEditing(data, ImageData(initialHistory.key, initialImage))
        } else {
            onOther()
        }
    }

    /** The image's row with the bitmap of the current history entry; null without either. */
    suspend fun toActiveImageData(image: ActiveImage?): ActiveImageData? {
        if (image == null) return null
        val key = activeHistoryDao.getActiveHistoryData()?.globalHistory?.key ?: return null
        val bitmap = toActiveImageDataCachedImage(key) ?: return null
        val age = image.age
        val gender = image.gender
        val race = image.race
        return ActiveImageData(
            imageData = ImageData(key, bitmap),
            editType = image.editType,
            format = image.format,
            album = image.album,
            resolution = image.resolution,
            sourceType = image.sourceType,
            facesCount = image.facesCount,
            demographicsData = if (age != null && gender != null && race != null) {
                DemographicsDetectedData(age, gender, race)
            } else null,
        )
    }

    /** The history entry with its bitmap; null when the bitmap is no longer cached. */
    fun toGlobalHistoryData(globalHistory: GlobalHistory): GlobalHistoryData? =
        toGlobalHistoryDataCachedImage(globalHistory)?.let {
            GlobalHistoryData(ImageData(globalHistory.key, it), globalHistory.appliedTools)
        }

    fun frescoWriteToCache(imageData: ImageData) {
        ByteArrayOutputStream().use { stream ->
            imageData.image.compress(Bitmap.CompressFormat.PNG, 100, stream)
            ImagePipelineFactory.getInstance().diskCachesStoreSupplier.get().mainFileCache.insert(
                SimpleCacheKey(imageData.key),
                WriterCallback { out -> stream.writeTo(out) },
            )
        }
    }

    fun frescoReadFromCache(key: String): Bitmap? =
        ImagePipelineFactory.getInstance().diskCachesStoreSupplier.get().mainFileCache
            .getResource(SimpleCacheKey(key))
            ?.openStream()
            ?.use { BitmapFactory.decodeStream(it) }

    /** The file path behind a content or file uri, from the media store's data column. */
    fun getRealPathFromUri(uri: Uri): String? {
        if (uri.scheme == "file") return uri.path
        return appContext.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) else null
        }
    }

    /** The media store album (bucket) the image belongs to. */
    fun getAlbumNameFromUri(uri: Uri): String? =
        appContext.contentResolver.query(uri, arrayOf(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)) else null
        }
}
