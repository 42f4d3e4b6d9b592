/*
 * Two suspending loaders turn a media source into a Result through a MediaDecoder. Kind 0 decodes
 * linked or encoded sources with fixed bitmap options. Kind 1 loads only linked sources and
 * reports any other source as a failure.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory

suspend fun loadBitmapKind0(
    source: MediaSource,
    decoder: MediaDecoder,
    ctx: Any?
): Result<Any?> {
    val opts = BitmapFactory.Options().apply {
        // RGB_565 stores two bytes per pixel with no alpha, and inJustDecodeBounds false requests
        // the full pixels rather than only the size.
        inPreferredConfig = Bitmap.Config.RGB_565
        inJustDecodeBounds = false
    }
    return when (source) {
        is LinkedMediaSource -> decoder.decodeWithOptions(source, ctx, opts)
        is EncodedMediaSource -> decoder.decodeEncoded(source, opts)
        else -> throw NoWhenBranchMatchedException()
    }
}

suspend fun loadBitmapKind1(
    source: MediaSource,
    decoder: MediaDecoder,
    ctx: Any?
): Result<Any?> {
    return when (source) {
        is LinkedMediaSource -> decoder.load(source, ctx)
        else -> {
            // The failure is returned inside the Result instead of being thrown, so callers must
            // check it.
            Result.failure<Any?>(Exception("Unsupported media source type: $source"))
        }
    }
}
