/*
 * Runs a list of ImageHeaderParsers in order over one stream or buffer and returns the first
 * definite image type or orientation. Between parsers the stream is reset to its mark, or the
 * buffer to position 0, so each parser reads from the same start. Streams that cannot mark are
 * first wrapped in a RecyclableBufferedInputStream backed by the array pool. An empty list, null
 * input or no match yields UNKNOWN or -1.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public abstract class ImageHeaderUtils {
    public static ImageHeaderParser.ImageType getType(List list, InputStream inputStream, ArrayPool byteArrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // Mark and reset are needed to replay the header for each parser, so a stream without them
        // is buffered.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        }
        // Each parser may read up to 5 MB before the stream is reset for the next one
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType imageType;
            try {
                imageType = ((ImageHeaderParser) list.get(i)).getType(inputStream);
            } finally {
                // The reset sits in finally, so a parser that throws still leaves the stream at
                // the mark before the exception propagates.
                inputStream.reset();
            }
            // The first parser that recognises the data wins, and later parsers are not consulted.
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static int getOrientation(List list, InputStream inputStream, ArrayPool byteArrayPool) throws IOException {
        if (inputStream == null) {
            // -1 stands for no known orientation and is also what the method returns when every
            // parser returns -1.
            return -1;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        }
        inputStream.mark(5242880);
        int size = list.size();
        int result = -1;
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = (ImageHeaderParser) list.get(i);
            try {
                int orientation = imageHeaderParser.getOrientation(inputStream, byteArrayPool);
                inputStream.reset();
                if (orientation != -1) {
                    result = orientation;
                    break;
                }
            } catch (Throwable th) {
                // Rewinds before rethrowing, so the caller gets the stream back at the mark even
                // on failure.
                inputStream.reset();
                throw th;
            }
        }
        return result;
    }

    /**
     * Needs no marking: the buffer is rewound by resetting its position to 0, not to whatever
     * position it had on entry.
     */
    public static ImageHeaderParser.ImageType getType(List list, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = (ImageHeaderParser) list.get(i);
            ImageHeaderParser.ImageType imageType;
            try {
                // The position is reset before the result is checked, so the buffer is rewound
                // both on a match and before the next parser runs.
                imageType = imageHeaderParser.getType(byteBuffer);
                ((Buffer) byteBuffer).position(0);
                if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                    return imageType;
                }
            } catch (Throwable th) {
                ((Buffer) byteBuffer).position(0);
                throw th;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
