package unnamed;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ImageDecoderAdapter implements ImageResourceDecoder {
    public final int sourceKind;
    public final BitmapSourceDecoder decoder;

    /**
     * Both branches build the same decoder. Only sourceKind changes behaviour later.
     */
    public ImageDecoderAdapter(int cropValue) {
        this.sourceKind = cropValue;
        switch (cropValue) {
            case 1:
                this.decoder = new BitmapSourceDecoder();
                break;
            default:
                this.decoder = new BitmapSourceDecoder();
                break;
        }
    }

    @Override
    public final DecodedResource decode(Object source, int targetWidth, int targetHeight, EncodeOptions encodeOptions) throws IOException {
        ImageDecoderAdapter outerThis = this;
        // sourceKind 0 expects a ByteBuffer. Any other value expects an InputStream, which is
        // turned into a buffer via ByteBufferUtils.fromStream. A source of the wrong type throws
        // ClassCastException.
        switch (outerThis.sourceKind) {
            case 0: {
                ByteBuffer buffer = (ByteBuffer) source;
                ImageDecoder.Source src = ImageDecoder.createSource(buffer);
                BitmapSourceDecoder wrapper = outerThis.decoder;
                return wrapper.decodeSource(src, targetWidth, targetHeight, encodeOptions);
            }
            default: {
                InputStream inputStream = (InputStream) source;
                ImageDecoder.Source src = ImageDecoder.createSource(ByteBufferUtils.fromStream(inputStream));
                BitmapSourceDecoder wrapper = outerThis.decoder;
                return wrapper.decodeSource(src, targetWidth, targetHeight, encodeOptions);
            }
        }
    }

    @Override
    public final boolean canDecode(Object source, EncodeOptions encodeOptions) {
        // Every source of the expected type is accepted. The cast is the only check, so the wrong
        // type throws ClassCastException.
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
