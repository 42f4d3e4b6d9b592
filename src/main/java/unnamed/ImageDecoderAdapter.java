/*
 * Glide ResourceDecoder that decodes images with the platform ImageDecoder through Glide's
 * BitmapImageDecoderResourceDecoder. The sourceKind chosen at construction fixes the input type: 0
 * takes a ByteBuffer directly, and any other value takes an InputStream that is first read into a
 * buffer. The decoder is built once and reused for every decode call.
 */
package unnamed;

import android.graphics.ImageDecoder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapImageDecoderResourceDecoder;
import com.bumptech.glide.util.ByteBufferUtil;


import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ImageDecoderAdapter implements ResourceDecoder {
    public final int sourceKind;
    public final BitmapImageDecoderResourceDecoder decoder;

    public ImageDecoderAdapter(int cropValue) {
        this.sourceKind = cropValue;
        // Both branches build the same decoder, so the constructor argument matters only later, as
        // sourceKind.
        switch (cropValue) {
            case 1:
                this.decoder = new BitmapImageDecoderResourceDecoder();
                break;
            default:
                this.decoder = new BitmapImageDecoderResourceDecoder();
                break;
        }
    }

    /**
     * The target width, height and options pass unchanged to the wrapped decoder, which produces
     * the bitmap resource.
     */
    @Override
    public final Resource decode(Object source, int targetWidth, int targetHeight, Options encodeOptions) throws IOException {
        ImageDecoderAdapter outerThis = this;
        // sourceKind 0 expects a ByteBuffer. Any other value expects an InputStream, which is
        // turned into a buffer via ByteBufferUtil.fromStream. A source of the wrong type throws
        // ClassCastException.
        switch (outerThis.sourceKind) {
            case 0: {
                ByteBuffer buffer = (ByteBuffer) source;
                ImageDecoder.Source src = ImageDecoder.createSource(buffer);
                BitmapImageDecoderResourceDecoder wrapper = outerThis.decoder;
                return wrapper.decode(src, targetWidth, targetHeight, encodeOptions);
            }
            default: {
                InputStream inputStream = (InputStream) source;
                // fromStream reads the whole stream into memory. The stream is not closed here, so
                // the caller keeps ownership of it.
                ImageDecoder.Source src = ImageDecoder.createSource(ByteBufferUtil.fromStream(inputStream));
                BitmapImageDecoderResourceDecoder wrapper = outerThis.decoder;
                return wrapper.decode(src, targetWidth, targetHeight, encodeOptions);
            }
        }
    }

    @Override
    public final boolean handles(Object source, Options encodeOptions) {
        // Any source of the expected type is accepted. A source of the wrong type makes the cast
        // throw ClassCastException instead of returning false.
        switch (this.sourceKind) {
            case 0: {
                ByteBuffer buffer = (ByteBuffer) source;
                return true;
            }
            default: {
                InputStream inputStream = (InputStream) source;
                return true;
            }
        }
    }
}
