/*
 * Collects unrelated interface implementations in one class: media saving and copying, JSON bound
 * parsing, native-library reunpacking, card shadow padding and a channel-normalization factory.
 * saveImageAsync numbers the file from the current gallery image count, hands the bitmap to
 * saveBitmapToGallery, and then continues on the main dispatcher with a success or failure block.
 * setCornerRadius writes the new radius and flags into the shared CardState and then always calls
 * applyPadding, which reads that same state back. The companion keeps a lazily created,
 * synchronized shared instance next to several eagerly built ones.
 */
package unnamed

import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import com.facebook.soloader.a0
import com.facebook.soloader.b0
import com.facebook.soloader.d
import com.facebook.soloader.i0
import com.facebook.soloader.z
import java.io.File
import java.io.IOException
import kotlinx.coroutines.withContext

class ImageHelper : RequestFactory, ExtraMarker4, ServiceNamed, ModelConverter,
    Resolver, TimeSource, CacheableInterface, TypeProvider, CharacterEncoder,
    JsonValueParser, ScanListener, Tracker, Padder, Provider2, Stateful {
    /**
     * Throws ClassCastException if the argument is not a MutableList.
     */
    override fun clearList(s: Any?) {
        (s as MutableList<*>).clear()
    }

    override fun createRequest(request: RequestSource): ImageRequest {
        return ImageRequest(request)
    }

    override fun getServiceName(): Any {
        return ServiceName("IntegrityService")
    }

    override fun convert(type: WildcardBoundsType): TypeParameterSource? {
        return null
    }

    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun retryUnpack(
        error: UnsatisfiedLinkError,
        soSources: Array<b0>
    ): Boolean {
        // Only an a0 that is not also a z gets a retry; every other linked error returns false at
        // once.
        if (error !is a0 || error is z) {
            return false
        }
        val libraryName = error.b
        Log.e(
            "SoLoader",
            "Reunpacking NonApk UnpackingSoSources due to " + error + (if (libraryName == null) "" else ", retrying for specific library ".plus(libraryName))
        )
        // Sources that are i0 but not d get e(2) called on them; the first exception stops the
        // loop and returns false, so later sources are not retried.
        for (soSource in soSources) {
            if (soSource is i0) {
                if (soSource !is d) {
                    try {
                        Log.e("SoLoader", "Runpacking " + soSource.c())
                        soSource.e(2)
                    } catch (e: Exception) {
                        Log.e(
                            "SoLoader",
                            "Encountered an exception while reunpacking " + soSource.c() + " for library " + libraryName + ": ",
                            e
                        )
                        return false
                    }
                }
            }
        }
        return true
    }

    override fun getType(): ResponseBuilder {
        throw IllegalStateException("This method should not be called")
    }

    fun scheduleNotification(config: ScheduledNotificationInfo) {
        // A null enabled flag counts as enabled; only an explicit false or a null or blank date
        // returns early. The method only logs and schedules nothing itself.
        val isEnabled = config.enabled != false
        val dateStr = config.scheduledDateTime
        if (!isEnabled || dateStr.isNullOrBlank()) return
        val name = config.name

        val log = Logger.tree
        log.tag("NotificationsModule")
        log.logMessage("Запланировано уведомление $name на $dateStr")
    }

    // Both values are percentages of the given scale.
    override fun parseBounds(reader: JsonStream, scale: Float): Any {
        val scaleX: Float
        val scaleY: Float
        // When peekToken() returns 1, the two numbers are read between beginArray and endArray;
        // otherwise they are read directly from the stream.
        val isArray: Boolean = reader.peekToken() == 1
        if (isArray) {
            reader.beginArray()
        }

        scaleX = (reader.nextDouble().toFloat() / 100.0f)
        scaleY = (reader.nextDouble().toFloat() / 100.0f)
        // Any values after the first two are skipped. For example, [50, 200, 7] with scale 2
        // yields Dimensions(1.0, 4.0).
        while (reader.hasNext()) {
            reader.skipValue()
        }
        if (isArray) {
            reader.endArray()
        }

        return Dimensions(scale * scaleX, scale * scaleY)
    }

    suspend fun saveImageAsync(
        activity: Activity,
        bitmap: Bitmap,
        isFromBanner: Boolean,
        dispatcherProvider: CoroutineDispatchers,
        blockActionTime: Long,
        callback: PreviewCallback
    ) {
        // Preview stop is requested only for non-banner saves, before any gallery work starts.
        if (!isFromBanner) {
            callback.onPreviewStop()
        }

        try {
            val collection: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf(
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID
            )
            val selection: String? = null
            val selectionArgs: Array<String>? = null
            val sortOrder = MediaStore.Images.Media._ID

            val cursor =
                activity.contentResolver.query(collection, projection, selection, selectionArgs, sortOrder)

            // The row count of the gallery query becomes the file number, for example
            // "Photo_42.jpg" for 42 rows; when the cursor is null the name is "Photo_1.jpg".
            val i = if (cursor != null) cursor.count else 1

            cursor?.close()

            val format = Bitmap.CompressFormat.JPEG
            val i2 = i
            saveBitmapToGallery(activity, bitmap, "Photo_$i2.jpg")

            // After the save succeeds, the follow-up runs on the main dispatcher with the same
            // flags and the callback.
            withContext(dispatcherProvider.main) {
                SaveImageBlock(isFromBanner, activity, callback, blockActionTime)
            }
        } catch (e2: Exception) {
            Logger.tree.logException(e2, "Failed to save image to gallery")
            withContext(dispatcherProvider.main)
            {
                SaveImageFailureBlock(isFromBanner, activity, callback, blockActionTime, 0L)
            }
        }
    }

    companion object {
        var instance: ImageHelper? = null
        val firstSingleton = ImageHelper()
        var secondInstance: ImageHelper? = null
        val secondSingleton = ImageHelper()
        val thirdSingleton = ImageHelper()
        val fourthSingleton = ImageHelper()
        val fifthSingleton = ImageHelper()

        /**
         * Synchronized, so concurrent first calls still create just one shared instance; the
         * eagerly built fields are separate objects.
         */
        @Synchronized
        fun getInstance(): ImageHelper {
            if (instance == null) {
                instance = ImageHelper()
            }
            return instance!!
        }

        fun createImageNormalizer(): ChannelNormType {
            val mean = floatArrayOf(0.485f, 0.456f, 0.406f)
            val std = floatArrayOf(0.229f, 0.224f, 0.225f)
            // Each channel maps a pixel p in 0–255 to p·scale + bias, which is (p/255 − mean)/std.
            // For channel 0, p = 255 gives about 4.367·255/255 − 2.118 ≈ 2.249, and p = 0 gives
            // about −2.118.
            val scales = FloatArray(3) { i -> 1.0f / (255.0f * std[i]) }
            val biases = FloatArray(3) { i -> -mean[i] / std[i] }
            return ChannelNormType(scales, biases)
        }

        fun copyUriToCache(context: Context, uri: Uri): Uri? {
            return try {
                val contentResolver = context.contentResolver
                val mimeType = contentResolver.getType(uri)
                // The extension falls back to "jpg" when the resolver reports no MIME type or the
                // type has no known extension.
                val extension = mimeType?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) } ?: "jpg"
                val fileName = "forwarded_${System.currentTimeMillis()}.$extension"
                val tempFile = File(context.cacheDir, fileName)

                // A null input stream returns null before a usable Uri exists; the copy otherwise
                // goes to a timestamped name in the app cache directory.
                contentResolver.openInputStream(uri)?.use { inputStream ->
                    tempFile.outputStream().use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                } ?: return null

                // A FileProvider failure is logged and turned into Uri.EMPTY, which takeIf then
                // maps to null, so callers see null for every failure path.
                try {
                    FileProvider.getUriForFile(context, "com.telvivo.m2.fileprovider", tempFile)
                } catch (e: Exception) {
                    Logger.tree.logException(e, "Failed to get Uri for file: $tempFile")
                    Uri.EMPTY
                }.takeIf { it != Uri.EMPTY }
            } catch (e: Exception) {
                Logger.tree.logException(e, "Failed to persist external Uri: $uri")
                null
            }
        }

        fun lookupSetting(type: Int): SsType? {
            // The key is "SS" followed by the number, for example 3 looks up "SS3"; a missing
            // entry yields null.
            return SsType.byKey["SS$type"] as SsType?
        }

        @Throws(IOException::class)
        fun saveBitmapToGallery(
            context: Context,
            bitmap: Bitmap,
            fileName: String
        ) {
            val outputMimeType = "image/jpeg"
            val quality = 95
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, outputMimeType)
                // Images are stored under Pictures/Miletia.
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Miletia")
            }

            val resolver = context.contentResolver
            var imageUri: Uri? = null
            // insert creates the MediaStore row first and the JPEG (quality 95) is then streamed
            // into it. A null row, a null stream or a failed compress each raise IOException.
            try {
                imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                    ?: throw IOException("Failed to create new MediaStore record.")

                resolver.openOutputStream(imageUri)?.use { outputStream ->
                    val success = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
                    if (!success) throw IOException("Failed to save bitmap.")
                } ?: throw IOException("Failed to open output stream.")

            } catch (e: Throwable) {
                // On any failure the inserted row is deleted before rethrowing, so the gallery is
                // left without a partial entry.
                imageUri?.let { resolver.delete(it, null, null) }
                throw e
            }
        }
    }

    fun setCornerRadius(cardViewDelegate: ActionModeCallback, f: Float) {
        val cardState = cardViewDelegate.background as CardState
        val useCompatPadding = (cardViewDelegate.cardView as CardView).useCompatPadding
        val preventCornerOverlap = (cardViewDelegate.cardView as CardView).preventCornerOverlap
        // The drawable is updated and invalidated only when the radius or either flag differs from
        // the stored state, but padding is reapplied on every call.
        if (f != cardState.radius
            || cardState.useCompatPadding != useCompatPadding
            || cardState.preventCornerOverlap != preventCornerOverlap
        ) {
            cardState.radius = f
            cardState.useCompatPadding = useCompatPadding
            cardState.preventCornerOverlap = preventCornerOverlap
            cardState.updateBounds(null)
            cardState.invalidateSelf()
        }
        applyPadding(cardViewDelegate)
    }

    fun applyPadding(cardViewDelegate: CardDelegate) {
        // Without compat padding, all shadow padding is cleared and the radius is ignored.
        if (!cardViewDelegate.useCompatPadding()) {
            cardViewDelegate.setShadowPadding(0, 0, 0, 0)
            return
        }
        val radius = (cardViewDelegate.cardBackground() as CardState).radius
        val elevation = (cardViewDelegate.cardBackground() as CardState).elevation
        val maxElevation = CardConstants.shadowInset
        // Horizontal padding is the radius, plus part of the elevation when corner overlap is
        // prevented, rounded up. For example, radius 5 without overlap prevention gives 5.
        val f = if (cardViewDelegate.preventCornerOverlap()) (radius + (elevation * (1.0 - CardConstants.cornerFactor))).toFloat() else radius
        val ceil = Math.ceil(f.toDouble()).toInt()

        // Vertical padding uses 1.5 times the radius.
        val f2 = if (cardViewDelegate.preventCornerOverlap()) {
            ((radius * 1.5f) + (elevation * (1.0 - CardConstants.cornerFactor))).toFloat()
        } else {
            radius * 1.5f
        }
        val ceil2 = Math.ceil(f2.toDouble()).toInt()
        // Padding is applied left, top, right, bottom. For radius 5 without overlap prevention,
        // vertical is ceil(7.5) = 8 and horizontal is 5.
        cardViewDelegate.setShadowPadding(ceil, ceil2, ceil, ceil2)
    }
}
