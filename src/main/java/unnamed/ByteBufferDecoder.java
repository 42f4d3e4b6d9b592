/*
 * Glide decoder that feeds either a ByteBuffer (kind 0) or a ParcelFileDescriptor (any other kind)
 * into the owner's BitmapDownsampler. decode wraps the source in the matching image reader. That
 * reader shares the downsampler's header parsers and array pool. The decode call then gets the
 * requested sizes, the options and no callbacks. handles accepts every buffer, but it refuses some
 * file descriptors based on the device.
 */
package unnamed;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.Options;

import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class ByteBufferDecoder implements ResourceDecoder {
    public final int kind;
    public final BitmapDownsampler owner;

    public ByteBufferDecoder(BitmapDownsampler owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Resource decode(Object obj, int i, int i2, Options encodeOptions) throws IOException {
        switch (this.kind) {
            case 0: {
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                BitmapDownsampler downsampler = this.owner;
                ArrayList headerParsers = downsampler.headerParsers;
                BytePool arrayPool = downsampler.arrayPool;
                return downsampler.decode(new ByteBufferImageReader(byteBuffer, headerParsers, arrayPool), i, i2, encodeOptions, BitmapDownsampler.NO_CALLBACKS);
            }
            default: {
                ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) obj;
                BitmapDownsampler downsampler = this.owner;
                ArrayList headerParsers = downsampler.headerParsers;
                BytePool arrayPool = downsampler.arrayPool;
                return downsampler.decode(new FileDescriptorImageReader(parcelFileDescriptor, headerParsers, arrayPool), i, i2, encodeOptions, BitmapDownsampler.NO_CALLBACKS);
            }
        }
    }

    @Override
    public final boolean handles(Object obj, Options encodeOptions) {
        switch (this.kind) {
            case 0:
                return true;
            default:
                String str = Build.MANUFACTURER;
                // Rejects the file when the manufacturer is HUAWEI or HONOR in any letter case and
                // the file is larger than 536870912 bytes (512 MiB). It also rejects any
                // Robolectric fingerprint. For example, a 600 MB file on an HONOR device gives
                // false, and the same file on another device gives true.
                return ((("HUAWEI".equalsIgnoreCase(str) || "HONOR".equalsIgnoreCase(str)) && ((ParcelFileDescriptor) obj).getStatSize() > 536870912L) ? false : true)
                        && !"robolectric".equals(Build.FINGERPRINT);
        }
    }
}
