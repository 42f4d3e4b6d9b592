/*
 * Reads metadata of the image at a uri and records it as the active image in three tables. The
 * extension, folder name and pixel size are worked out first, with "jpg", "empty" and
 * ImageSize.UNKNOWN as fallbacks. Then an ActiveImage row is inserted, a GlobalHistory row points
 * at its id, and an ActiveHistory row is upserted with that history's id, so the three writes must
 * stay in this order.
 */
package unnamed

import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.telvivo.m2.data.database.model.ActiveHistory
import com.telvivo.m2.data.database.model.ActiveImage
import com.telvivo.m2.data.database.model.GlobalHistory
import java.io.File

class SaveActiveImageHistory(
    private val repository: ImageCacheManager,
    private val uri: Uri,
    private val source: EditParams,
    private val sourceInfo: DemographicsResult,
    private val mediaInfo: ImageData2
) {
    suspend operator fun invoke() {
        val context = repository.context
        val contentResolver = context.contentResolver
        
        // The extension comes from the MIME type, else from the text after the last '.' of the
        // last path segment, e.g. "photo.png" gives "png". "jpg" is used when the type has no
        // mapping or no segment with a '.' exists.
        val extension = contentResolver.getType(uri)?.let { 
            // A type with no known extension yields "jpg" directly, without trying the path.
            MimeTypeMap.getSingleton().getExtensionFromMimeType(it) ?: "jpg"
        } ?: uri.let { u ->
            if (u.scheme == "content") {
                // The display name is read, but the extension comes from the last path segment
                contentResolver.query(u, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        cursor.getString(nameIndex)
                    }
                }
            }
            // A segment without a '.', such as "12345", yields an empty suffix and so "jpg"; a
            // null segment does too.
            u.lastPathSegment
        }?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() } ?: "jpg"

        val folderName = try {
            val auth = uri.authority
            when {
                // The folder is the parent directory name of the resolved path, e.g.
                // "/sdcard/DCIM/a.jpg" gives "DCIM"; a null path gives null.
                auth?.contains("fileprovider") == true || auth?.contains("contentprovider") == true -> {
                    repository.resolveFilePath(uri)?.let { File(it).parentFile?.name }
                }
                auth == "media" -> {
                    repository.getFolderName(uri)
                }
                auth == null -> {
                    context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME), null, null, null)?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            // getColumnIndexOrThrow throws when the column is absent; the catch
                            // below turns that into "empty".
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME))
                        } else null
                    }
                }
                else -> null
            }
        } catch (e: Exception) {
            null
        } ?: "empty"

        // Only the header is decoded: outWidth and outHeight are filled and no bitmap is
        // allocated.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        val dimensions = try {
            context.contentResolver.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(it, null, options)
            }
            val width = options.outWidth
            val height = options.outHeight
            // BitmapFactory leaves -1 in these fields when decoding fails.
            if (width != -1 && height != -1) ImageSize(width, height) else ImageSize.UNKNOWN
        } catch (e: Exception) {
            ImageSize.UNKNOWN
        }

        // The returned row id links the GlobalHistory row below to this image.
        val imageId = repository.activeImageDao.insert(
            ActiveImage(
                imageFormat = extension,
                folderName = folderName,
                folderPreviewPath = dimensions.toString(),
                editOptions = source,
                facesCount = sourceInfo.faceCount,
                age = sourceInfo.profile?.age,
                gender = sourceInfo.profile?.gender,
                nationality = sourceInfo.profile?.race
            )
        )

        val globalHistoryId = repository.globalHistoryDao.insert(
            GlobalHistory(
                imageId = imageId,
                previewPath = mediaInfo.key
            )
        )

        // Upsert rather than insert, so a row with the same key is updated instead of duplicated.
        repository.activeHistoryDao.upsert(ActiveHistory(
            historyId = globalHistoryId,
            activeSourceType = 1
        ))
    }
}
