/*
 * Gathers many small callback and factory implementations into one class; most of them forward
 * straight to Android, ExoPlayer or another helper and keep no state. The constructor's kind is
 * the only field, and it picks the branch in transfer and in invoke. convert turns a response body
 * into a Bitmap, unpacking the first entry of a zip body through a temporary file. The companion
 * holds inline throw helpers that build exception messages by plain concatenation.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.SystemClock
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.extractor.TrackOutput
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor
import com.google.android.exoplayer2.source.chunk.ChunkExtractor
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
import com.google.android.exoplayer2.video.ColorInfo
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

class ImageTransformHelper(
    @JvmField val kind: Int
): ImageDecoder, ClockSource, ImageSource, ResultCallback, BitmapTransform, RenderableView, ChunkExtractor.Factory, ProgressListener, CacheKeyFactory, ImageCacheKey, Cancellable, Bundleable.Creator<Bundleable>, TextureSink {
    /**
     * Falls back to the source's toString when displayName is null, so the result is never null.
     */
    override fun getDisplayName(from: Descriptor): String {
        return from.displayName ?: from.source.toString()
    }

    /**
     * A null with returns commands unchanged; otherwise the result is whatever d produces for the
     * pair.
     */
    override fun mergeWith(commands: androidx.media3.common.b, with: androidx.media3.common.b?): androidx.media3.common.b? {
        if(with != null){
            return commands.d(with)
        }
        return commands
    }

    override fun buildCacheKey(dataSpec: DataSpec): String {
        return CacheKeyFactory.f(dataSpec)
    }

    /**
     * Runs function at once on the calling thread; dispatcher is ignored.
     */
    override fun execute(
        dispatcher: Dispatcher,
        function: () -> Unit
    ) {
        function()
    }

    override fun cancel() {

    }

    /**
     * Only a body whose content type prints exactly as application/zip takes the zip path;
     * anything else, including that type with parameters appended, is decoded as a plain image
     * stream. source must be an HttpResponseBody, or the cast throws ClassCastException.
     */
    override fun convert(source: Any?): Any? {
        return when {
            (source as HttpResponseBody).contentType().toString() == "application/zip" -> {
                val tempFileName = LongHashMixer.createTempName(System.currentTimeMillis(), "file_", ".zip")
                try {
                    // With a null suffix createTempFile uses .tmp, and with a null directory it
                    // uses the system temp directory.
                    val tempZipFile = File.createTempFile(tempFileName, null, null)
                    // This inner finally deletes the temporary file whether decoding succeeds,
                    // returns null or throws.
                    try {
                    tempZipFile.outputStream().use { output ->
                        source.bytes().let { output.write(it) }
                    }

                    // Only the first entry of the archive is decoded; any further entries are
                    // ignored.
                    val bitmap = ZipFile(tempZipFile).use { zipFile ->
                        val imageEntry = zipFile.entries().nextElement() // Get the first file entry (assuming it's an image)
                        if (imageEntry != null) {
                            val inputStream = zipFile.getInputStream(imageEntry)
                            val options = BitmapFactory.Options().apply {
                                inPreferredConfig = Bitmap.Config.ARGB_8888 // Set the desired bitmap config
                                inScaled = false // Don't scale the bitmap
                            }

                            // decodeStream returns null rather than throwing when the bytes are
                            // not a decodable image.
                            BitmapFactory.decodeStream(inputStream, null, options) // Decode the image stream
                        } else {
                            null
                        }
                    }
                    bitmap
                    } finally {
                        if(tempZipFile.exists()){
                            tempZipFile.delete()
                        }
                    }
                } catch (e: IOException) {
                    // IOExceptions from writing, opening or reading the archive are logged and
                    // turn into a null result; other exceptions propagate.
                    ErrorLog.log(e, "Failed to decode zipped bitmap response")
                    null
                }
            }

            else -> {
                val byteStream = (source as HttpResponseBody).byteStream()

                val options = BitmapFactory.Options().apply {
                    inPreferredConfig = Bitmap.Config.ARGB_8888 // Set the desired bitmap config
                    inScaled = false // Don't scale the bitmap
                }

                // No temporary file is needed here: the body's stream is decoded directly, and the
                // same null-on-failure rule applies.
                BitmapFactory.decodeStream(byteStream, null, options) // Decode the image stream
            }
        }
    }

    override fun createProgressiveMediaExtractor(
        i: Int,
        format: Format,
        z: Boolean,
        list: List<Format>,
        output: TrackOutput?,
        playerId: PlayerId
    ): ChunkExtractor {
        // Passes every argument through unchanged to BundledChunkExtractor.a.
        return BundledChunkExtractor.a(
            i,
            format,
            z,
            list,
            output,
            playerId
        )
    }

    override fun uptimeMillis(): Long {
        // SystemClock.uptimeMillis counts milliseconds since boot, not counting time spent in deep
        // sleep.
        return SystemClock.uptimeMillis()
    }

    /**
     * Kinds 24 and 25 are computed here and 26 to 28 delegate to TransferCurves; every other kind,
     * including 0 and 1, falls to decodeSecondary.
     */
    override fun transfer(value: Double): Double {
        return when (kind) {
            24 -> {
                // sRGB-style curve: linear to encoded
                val magnitude = if (value < 0.0) -value else value
                // Working on the magnitude and restoring the sign with copySign mirrors the curve
                // for negative input: -x maps to the negative of what x maps to.
                Math.copySign(
                    if (magnitude >= 0.0031308049535603718) {
                        (Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                    } else {
                        // Magnitudes under the threshold take this linear segment, so 0.0 maps to
                        // 0.0.
                        magnitude / 0.07739938080495357
                    },
                    value
                )
            }
            25 -> {
                // sRGB-style curve: encoded to linear
                val magnitude = if (value < 0.0) -value else value
                Math.copySign(
                    if (magnitude >= 0.04045) {
                        Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4)
                    } else {
                        // Example: value -0.02 has magnitude 0.02, below 0.04045, so this branch
                        // gives 0.02 * 0.07739938080495357, and copySign makes the result
                        // negative.
                        magnitude * 0.07739938080495357
                    },
                    value
                )
            }
            26 -> TransferCurves.encodePrimary(TransferCurves.primaryParameters, value)
            27 -> TransferCurves.decodePrimary(TransferCurves.primaryParameters, value)
            28 -> TransferCurves.encodeSecondary(TransferCurves.secondaryParameters, value)
            else -> TransferCurves.decodeSecondary(TransferCurves.secondaryParameters, value)
        }
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        return ColorInfo.a(bundle)
    }

    /**
     * Wraps both failures in ImageDecodeException; the BitmapDataException message records
     * data.size next to length so that any mismatch between them shows.
     */
    @Throws(ImageDecodeException::class)
    fun decodeBitmap(length: Int, data: ByteArray): Bitmap {
        try {
            return BitmapDecoding.decode(length, data)
        } catch (e: BitmapDataException) {
            throw ImageDecodeException(
                "Could not decode image data with BitmapFactory. (data.length = " + data.size +
                        ", input length = " + length + ")",
                e
            )
        } catch (e: IOException) {
            throw ImageDecodeException(e)
        }
    }

    /**
     * kind 0 calls onSuccess, 1 calls onFailure, and any other kind treats renderCycle as a
     * Completion; a renderCycle of the wrong type throws ClassCastException.
     */
    override fun invoke(renderCycle: Any?) {
        when(kind){
            0 -> {
                (renderCycle as Callback.Listener<*>).onSuccess()
            }
            1 -> {
                (renderCycle as Callback.Listener<*>).onFailure()
            }
            else -> {
                (renderCycle as Completion).onComplete()
            }
        }

    }

    override fun onDraw() {

    }

    /**
     * Each helper is inline and returns Nothing, so each call site is known to end there; messages
     * join their parts with no separators, so callers must put any spaces inside the strings.
     */
    companion object {

        /**
         * Example: throwStateError(3, "bad state ") throws with the message "bad state 3".
         */
        @JvmStatic
        inline fun throwStateError(code: Int, message: String): Nothing {
            throw IllegalStateException("$message$code")
        }

        /**
         * Parts go in the order message1, min, message2, max: min 1, message1 "got ", max 9,
         * message2 " limit " gives "got 1 limit 9".
         */
        @JvmStatic
        inline fun throwArgumentError(min: Int, message1: String, max: Int, message2: Any?): Nothing {
            throw IllegalArgumentException("$message1$min$message2$max")
        }

        /**
         * Appends index to the caller's builder before throwing, so that builder is left changed.
         */
        @JvmStatic
        inline fun throwArgumentErrorFromBuilder(index: Int, builder: StringBuilder): Nothing {
            builder.append(index)
            throw IllegalArgumentException(builder.toString())
        }

        /**
         * The doubled backslash puts a literal backslash followed by n into the message, not a
         * newline.
         */
        @JvmStatic
        inline fun throwEofNotFound(limit: Long, content: Any?): Nothing {
            throw EOFException("\\n not found: limit=$limit content=$content…")

        }

        @JvmStatic
        inline fun throwArgument(value: Any): Nothing {
            throw IllegalArgumentException(value.toString())

        }

        @JvmStatic
        inline fun throwStateWithMessage(value: Any?, message: String): Nothing {
            throw IllegalStateException(message + value)
        }

        @JvmStatic
        inline fun throwUnsupported(message: String): Nothing {
            throw UnsupportedOperationException(message)
        }

        @JvmStatic
        inline fun throwStateWithValues(message: String, first: Any?, second: Any?): Nothing {
            throw IllegalStateException("$message$first$second")
        }

        @JvmStatic
        inline fun throwArgumentWithValues(message: String, first: Any?, second: Any?, third: Any?): Nothing {
            throw IllegalArgumentException("$message$first$second$third")
        }

        @JvmStatic
        @Throws(IOException::class)
        inline fun throwIOWithValues(message: String, first: Any?, second: Any?): Nothing {
            throw IOException("$message$first$second")
        }



    }

}
