/*
 * Reads image metadata and decodes bitmaps from one ByteBuffer by asking a list of header parsers
 * in order. Each query starts from a rewound view of the buffer and resets its position after
 * every parser, so each parser reads from the start. Decoding streams the same rewound buffer.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * An adapter class for {@link ImageReader} that wraps a {@link java.nio.ByteBuffer}.
 */
public final class ByteBufferImageReader implements ImageReader {
    public final ByteBuffer buffer;
    public final List<ImageHeaderParser> parsers;
    public final ByteArrayPool arrayPool;

    public ByteBufferImageReader(ByteBuffer buffer, ArrayList<ImageHeaderParser> parsers, ByteArrayPool arrayPool) {
        this.buffer = buffer;
        this.parsers = parsers;
        this.arrayPool = arrayPool;
    }

    @Override
    public final void close() {
        // Do nothing.
    }

    @Override
    public final int getOrientation() throws IOException {
        // If rewinding yields null, no parser is asked and -1 is returned.
        ByteBuffer rewound = ByteBuffers.rewind(buffer);
        if (rewound != null) {
            int size = parsers.size();
            for (int i = 0; i < size; i++) {
                ImageHeaderParser parser = parsers.get(i);
                int orientation;
                try {
                    orientation = parser.getOrientation(rewound, arrayPool);
                } finally {
                    // The reset is in finally so the next parser, or a caller after an exception,
                    // sees position zero.
                    rewound.position(0);
                }
                // The first parser that reports something other than -1 wins; for example, parsers
                // answering -1 and then 6 give 6.
                if (orientation != -1) {
                    return orientation;
                }
            }
        }
        return -1;
    }

    @Override
    public final Bitmap decodeBitmap(BitmapFactory.Options options) {
        // The reader passes itself to the decoder along with the stream and the options.
        return BitmapConverter3.decodeStream(new ByteBufferInputStream(ByteBuffers.rewind(buffer)), options, this);
    }

    @Override
    public final boolean hasAlpha() throws IOException {
        ByteBuffer rewound = ByteBuffers.rewind(buffer);
        if (rewound != null) {
            int size = parsers.size();
            for (int i = 0; i < size; i++) {
                ImageHeaderParser parser = parsers.get(i);
                boolean result;
                try {
                    result = parser.hasJpegMpf(rewound, arrayPool);
                } finally {
                    rewound.position(0);
                }
                // Returns true as soon as any parser's hasJpegMpf check succeeds, and false if
                // none do or the rewound buffer is null.
                if (result) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final ImageHeaderParser.ImageType getImageType() throws IOException {
        return ImageHeaderParserUtils.getType(parsers, ByteBuffers.rewind(buffer));
    }
}
