package unnamed

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlin.coroutines.coroutineContext

class UriImageFetcher(
    private val source: ImageUri,
    private val options: ImageOptions
) : ProviderKey {

    companion object {
        /**
         * Shared by every instance, capping concurrent loadImage bodies at six; withPermit
         * releases the permit even when loading throws.
         */
        private val limiter = Semaphore(6)

        @JvmStatic
        fun isImageFile(pj: BufferChain): Boolean {
            if (pj.size < 12) return false
            val bs = ByteArray(12)
            pj.peek().read(bs)
            when {
// 1) JPEG 3 bytes: FF D8 FF
                bs[0] == 0xFF.toByte() && bs[1] == 0xD8.toByte() && bs[2] == 0xFF.toByte() -> {
                    // A JPEG header alone is not enough: the buffer must be at least 512 bytes
                    // long and end in a fixed two-byte pair, read by peeking and skipping to size
                    // minus 2.
                    if (pj.size < 512) return false // the file is too small
                    val bs = ByteArray(2)
                    pj.peek().apply { skip(pj.size - bs.size) }.read(bs)
                    return bs[0] == 0xFF.toByte() && bs[1] == 0xD9.toByte()
                }
// 2) PNG 89 'PNG' 0D 0A 1A 0A
                (bs[0] == 0x89.toByte() && bs[1] == 0x50.toByte() && bs[2] == 0x4E.toByte() && bs[3] == 0x47.toByte() &&
                        bs[4] == 0x0D.toByte() && bs[5] == 0x0A.toByte() && bs[6] == 0x1A.toByte() && bs[7] == 0x0A.toByte()) -> {
// PNG
                    return true
                }
// 3) WEBP 'RIFF' .... 'WEBP'
                (bs[0] == 0x52.toByte() && // R
                        bs[1] == 0x49.toByte() && // I
                        bs[2] == 0x46.toByte() && // F
                        bs[3] == 0x46.toByte() && // F
                        bs[8] == 0x57.toByte() && // W
                        bs[9] == 0x45.toByte() && // E
                        bs[10] == 0x42.toByte() && // B
                        bs[11] == 0x50.toByte()) -> { // P
// WEBP
                    return true
                }
// 4) GIF GIF8
                (bs[0] == 0x47.toByte() && bs[1] == 0x49.toByte() && bs[2] == 0x46.toByte() && bs[3] == 0x38.toByte()) -> {
// GIF
                    return true
                }
// 5) no success
                else -> return false
            }
        }
    }

    /**
     * Returning from inside withPermit leaves loadImage directly, since withPermit is inline, and
     * the permit is released on the way out.
     */
    override suspend fun loadImage(): FetchResult {
        limiter.withPermit {
            BitmapConverter3.checkActive(coroutineContext)

            val contentResolver = options.context.contentResolver
            val uri = Uri.parse(source.uri)
            val size: Size = options.size
            val width = (size.width as? FixedPixelSize)?.px ?: 256
            val height = (size.height as? FixedPixelSize)?.px ?: 256

            val bundle = Bundle().apply {
                // Passes the target size to the provider as a hint through EXTRA_SIZE; the
                // returned bytes are still checked below.
                putParcelable(ContentResolver.EXTRA_SIZE, Point(width, height))
            }

            // A null descriptor sends the load straight to the ImageDecoder path.
            val fd = contentResolver.openTypedAssetFileDescriptor(uri, "image/*", bundle, null)

            if (fd != null) {

                val pj = BufferChain()
                // The descriptor is closed once the whole stream has been read into pj.
                fd.use {
                    RealSource(it.createInputStream().toSource()).use { realSource -> realSource.readAll(pj) }
                }

                if (isImageFile(pj)) {
                    // Raw bytes go out with no MIME type given.
                    return FetchResult(FileErrors.createImageSource(pj, FileTools.DEFAULT), null, ImageDataSource.DISK)
                }
            }

            // Reached when no descriptor came back or its bytes failed isImageFile; that first
            // buffer is dropped.
            val src: ImageDecoder.Source = ImageDecoder.createSource(contentResolver, uri)
            val bitmap: Bitmap = ImageDecoder.decodeBitmap(src, TargetSizeDecoderListener(width, height))

            val pj = BufferChain()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, BufferOutputStream(pj))
            // Recycled only after compress has copied the pixels into pj, which frees the bitmap's
            // memory before returning.
            bitmap.recycle()

            return FetchResult(FileErrors.createImageSource(pj, FileTools.DEFAULT), "image/jpeg", ImageDataSource.DISK)
        }
    }
}
