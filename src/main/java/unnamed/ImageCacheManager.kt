/*
 * Keeps edited images in a two-level cache keyed by string: an in-memory BitmapLruCache in front
 * of Fresco's main disk file cache. It also builds editor and history models from database DAO
 * rows by loading their bitmaps through that cache. Writes go through writeToDiskCache, which
 * JPEG-encodes a bitmap, inserts it on disk and then puts it in memory. Reads go through
 * loadBitmapCached, which checks memory first and otherwise decodes from disk, letting concurrent
 * requests for one key share a single load. The URI helpers at the end turn file and content URIs
 * into filesystem paths or folder names, mostly through MediaStore's DATA column.
 */
package unnamed

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.data.database.ActiveImageHistoryDatabase
import com.telvivo.m2.data.database.model.ActiveImage
import com.telvivo.m2.data.database.model.GlobalHistory
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.cache.common.WriterCallback
import com.facebook.drawee.backends.pipeline.Fresco
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Bitmaps returned from memoryCache or disk pass through copyBitmap before reaching callers.
 */
class ImageCacheManager(
    private val context: Context,
    database: ActiveImageHistoryDatabase,
    private val dispatchers: DispatcherProvider,
    private val settings: AppSettings,
) : ImageStore {

    private val activeImageDao = database.activeImageDao()
    private val globalHistoryDao = database.globalHistoryDao()
    private val activeHistoryDao = database.activeHistoryDao()
    private val historyStore = database.bitmapCacheDao()
    private val cacheDirectory: File = File(context.cacheDir, "images").apply { mkdirs() }
    private val memoryCache: BitmapLruCache
    /**
     * Guarded by loadMutex; maps a cache key to the disk load currently running for it.
     */
    private val pendingRequests = mutableMapOf<String, Deferred<Bitmap?>>()
    private val loadMutex = Mutex()
    /**
     * Has its own job, so a load shared through pendingRequests keeps running when one of its
     * callers is cancelled.
     */
    private val scope = CoroutineScope(CoroutineScopes.newJob() + dispatchers.io())

    init {
        // One eighth of the maximum heap, raised to at least 48 MiB. For example, a 256 MiB heap
        // gives 32 MiB, which is lifted to 48 MiB, and a 512 MiB heap gives 64 MiB.
        val maxBytes = (Runtime.getRuntime().maxMemory() / 8).toInt()
        val cacheSize = maxBytes.coerceAtLeast(48 * 1024 * 1024)
        memoryCache = BitmapLruCache(cacheSize)
        // Must run before getImagePipelineFactory is called in loadBitmapCached or
        // writeToDiskCache.
        Fresco.initialize(context)
    }

    override fun getCacheDirectory(): File {
        return cacheDirectory
    }

    override suspend fun removeImage() {
        runInBackground {
            activeImageDao.deleteActiveImage()
        }
    }

    /**
     * Suspends until block finishes on the IO dispatcher; exceptions from block reach the caller.
     */
    private suspend fun runInBackground(block: suspend () -> Unit) {
        withContext(dispatchers.io()) { block() }
    }

    override fun observeActiveImage(): Flow<EditedImage?> {
        // Each DAO emission triggers a history lookup and a bitmap load. A null row or an
        // unloadable bitmap emits null.
        return activeImageDao.observeActiveImage().map { image -> buildEditedImage(image) }
    }

    override fun observeActiveHistory(): Flow<HistoryEntry?> {
        return activeHistoryDao.observeActiveHistoryData().map { record ->
            record?.globalHistory?.let { buildHistoryEntry(it) }
        }
    }

    override suspend fun clearHistory() {
        runInBackground {
            globalHistoryDao.deleteAll()
        }
    }

    override suspend fun loadFromDisk() {
        runInBackground {
            loadLatestSnapshot()
        }
    }

    override suspend fun collectEvents(
        onEditing: suspend (EditedImage, ImageInput) -> Unit,
        onOther: suspend () -> Unit,
    ) {
        // Reads only the current value of each source, once. onEditing needs an active image in
        // EDITING mode plus a loadable snapshot; anything else runs onOther.
        val activeImage = observeActiveImage().first()
        val snapshot = loadLatestSnapshot()
        if (activeImage != null && snapshot != null && activeImage.editType == EditType.EDITING) {
            onEditing(activeImage, snapshot)
        } else {
            onOther()
        }
    }

    private suspend fun loadBitmapCached(key: String): Bitmap? {
        // A memory hit returns without taking the mutex or touching disk.
        memoryCache.get(key)?.let { return it.copyBitmap() }

        // Concurrent callers for the same key share one in-flight load.
        val deferred = loadMutex.withLock {
            pendingRequests.getOrPut(key) {
                // A missing disk entry or a failed decode yields null. Results are not put into
                // memoryCache here, so later misses read disk again.
                scope.async {
                    Fresco.getImagePipelineFactory()
                        .mainFileCache
                        .getResource(SimpleCacheKey(key))
                        ?.openStream()
                        ?.use { BitmapFactory.decodeStream(it) }
                }
            }
        }

        return try {
            deferred.await()?.copyBitmap()
        } finally {
            // The two-argument remove drops the entry only while it still maps to this deferred,
            // so a late finisher cannot remove a newer load for the same key.
            loadMutex.withLock {
                pendingRequests.remove(key, deferred)
            }
        }
    }

    /**
     * Clears only the memory level; Fresco's disk entries stay readable by loadBitmapCached.
     */
    override suspend fun clearCache() {
        runInBackground {
            memoryCache.evictAll()
        }
    }

    override suspend fun saveWithTools(
        input: ImageInput,
        tools: ArrayList<EditorToolTypes>,
        values: Map<String, Any?>,
        blurInput: ImageInput?,
    ) {
        // tools and values do not affect storage; only the main bitmap and the optional blur
        // bitmap are cached, each under its own key.
        runInBackground {
            writeToDiskCache(input)
            blurInput?.let { writeToDiskCache(it) }
        }
    }

    override suspend fun saveEditedImage(
        image: ImageInput,
        uri: Uri,
        sourceType: ImageSourceType,
        faces: FaceAttributes,
    ) {
        // uri, sourceType and faces do not change what is stored.
        withContext(dispatchers.io()) { writeToDiskCache(image) }
    }

    override suspend fun syncHistory() {
        runInBackground {
            // Loads each history key one after another; the returned bitmaps are not kept.
            globalHistoryDao.getGlobalHistory().forEach { loadBitmapCached(it.key) }
        }
    }

    private suspend fun buildEditedImage(image: ActiveImage?): EditedImage? {
        if (image == null) return null
        val history = activeHistoryDao.getActiveHistoryData()
        val globalKey = history?.globalHistory?.key ?: ""
        // If the global bitmap can't be loaded, the whole result is null even though the
        // ActiveImage row exists.
        val globalBitmap = withContext(dispatchers.io()) { loadBitmapCached(globalKey) } ?: return null
        val age = image.age
        val gender = image.gender
        val race = image.race
        return EditedImage(
            globalInput = ImageInput(globalKey, globalBitmap),
            editType = image.editType,
            format = image.format,
            album = image.album,
            resolution = image.resolution,
            sourceType = image.sourceType,
            facesCount = image.facesCount,
            demographics = if (age != null && gender != null && race != null) {
                // Demographics are built only when age, gender and race are all non-null; age goes
                // through toInt.
                FaceAgeGender(age.toInt(), gender, race)
            } else {
                null
            },
        )
    }

    private suspend fun buildHistoryEntry(record: GlobalHistory): HistoryEntry? {
        val bitmap = withContext(dispatchers.io()) { loadBitmapCached(record.key) }
        val blurKey = record.blurKey
        // A missing preview only leaves preview null. A missing main bitmap makes the entry null,
        // but the preview is still loaded first.
        val previewBitmap = blurKey?.let { withContext(dispatchers.io()) { loadBitmapCached(it) } }
        if (bitmap == null) return null
        val input = ImageInput(record.key, bitmap)
        val tools = record.appliedTools
        val preview = if (blurKey != null && previewBitmap != null) ImageInput(blurKey, previewBitmap) else null
        return HistoryEntry(input, tools, preview)
    }

    suspend fun loadLatestSnapshot(): ImageInput? {
        val active = activeImageDao.getActiveImage() ?: return null
        val imageId = active.id
        // Takes the first history row whose imageId matches, in the order the DAO returns rows.
        val record = globalHistoryDao.getGlobalHistory().firstOrNull { it.imageId == imageId } ?: return null
        val bitmap = withContext(dispatchers.io()) { loadBitmapCached(record.key) } ?: return null
        return ImageInput(record.key, bitmap)
    }

    private fun writeToDiskCache(input: ImageInput) {
        ByteArrayOutputStream().use { stream ->
            val (key, image) = input
            // The whole JPEG at quality 100 is buffered in memory before Fresco writes it out.
            image.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            try {
                Fresco.getImagePipelineFactory()
                    .mainFileCache
                    .insert(
                        SimpleCacheKey(key),
                        WriterCallback { out ->
                            stream.writeTo(out)
                        },
                    )
                // Runs only after the disk insert returns, so an IOException from the insert
                // leaves memoryCache unchanged.
                memoryCache.put(key, input.image.copyBitmap())
            } catch (it: IOException) {
                // The error is logged and swallowed; callers of the save methods get no failure
                // signal.
                AppLogger.error(it, "Failed to write image to Fresco disk cache")
            }
        }
    }

    private fun getFolderName(uri: Uri): String? {
        // Non-content URIs, query exceptions and empty cursors all give null. Otherwise the result
        // is the parent directory name of the DATA path; for example,
        // /storage/emulated/0/DCIM/Camera/a.jpg gives "Camera".
        if (uri.scheme != "content") return null
        return try {
            val projection = arrayOf(MediaStore.MediaColumns.DATA)
            context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                    val path = cursor.getString(index)
                    File(path).parentFile?.name
                } else null
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun resolveFilePath(uri: Uri): String? {
        val scheme = uri.scheme ?: return null
        if (scheme == ContentResolver.SCHEME_FILE) {
            return uri.path
        }

        if (scheme == ContentResolver.SCHEME_CONTENT) {
            // The URI authority decides how the document id is decoded; unrecognised authorities
            // fall through to UnknownUri.
            val map = when (uri.authority) {
                "com.telvivo.m2.fileprovider" -> FileProviderPath(uri)
                "com.android.providers.downloads.documents" ->
                    DownloadsDocumentUri(DocumentsContract.getDocumentId(uri))
                "com.android.externalstorage.documents" ->
                    ExternalDocumentUri(DocumentsContract.getDocumentId(uri))
                "com.android.providers.media.documents" ->
                    MediaDocumentUri(DocumentsContract.getDocumentId(uri))
                else -> UnknownUri
            }
            return when (map) {
                is MediaDocumentUri -> {
                    // An id such as "image:42" yields row id 42 for an _ID lookup; any type other
                    // than "image" gives null.
                    val parts = map.documentId.split(":")
                    if (parts[0] == "image") {
                        val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        val selection = MediaStore.Images.Media._ID + "=?"
                        val selectionArgs = arrayOf(parts[1])
                        queryDataColumn(context, contentUri, selection, selectionArgs)
                    } else null
                }

                is DownloadsDocumentUri -> {
                    // A non-numeric download id returns null from the whole method.
                    val contentUri =
                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), map.documentId.toLongOrNull() ?: return null)
                    queryDataColumn(context, contentUri, null, null)
                }

                is ExternalDocumentUri -> {
                    val parts = map.documentId.split(":")
                    if (parts[0] == "primary") {
                        // "primary:Pictures/a.jpg" becomes the external storage root plus
                        // "/Pictures/a.jpg". Other volumes give null.
                        Environment.getExternalStorageDirectory().toString() + "/" + parts[1]
                    } else null
                }

                is FileProviderPath -> {
                    val fileUri = map.uri
                    val pathSegments = fileUri.pathSegments
                    // Segments [external_files, Pictures, a.jpg] map to the storage root plus
                    // "/Pictures/a.jpg". Any other layout returns the raw URI path.
                    if (pathSegments.size > 1 && pathSegments[0] == "external_files") {
                        val relativePath = pathSegments.drop(1).joinToString("/")
                        Environment.getExternalStorageDirectory().toString() + "/" + relativePath
                    } else {
                        fileUri.path
                    }
                }

                is UnknownUri -> {
                    // Asks the URI's own provider for a DATA column.
                    queryDataColumn(context, uri, null, null)
                }
            }
        }
        // Schemes other than file and content give null.
        return null
    }

    private fun queryDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        val projection = arrayOf(MediaStore.MediaColumns.DATA)
        // Reads only the first row, and use closes the cursor. getColumnIndexOrThrow throws if
        // DATA is absent, and nothing in this method catches it.
        context.contentResolver.query(uri, projection, selection, selectionArgs, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                return cursor.getString(index)
            }
        }
        return null
    }
}
