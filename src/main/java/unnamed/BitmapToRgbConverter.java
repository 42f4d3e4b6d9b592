/*
 * Runs a bitmap through a buffer processor and turns the RGB bytes it produces into a new bitmap
 * the same size as the input. The bitmap is first packed into a square pixel buffer whose side is
 * inputSize from the shared ModelSpec. The processor then decodes that into a buffer holding 3
 * bytes per pixel, and those bytes are repacked as opaque ARGB pixels. The input and output
 * buffers are kept in fields and reused by later calls.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Paint;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class BitmapToRgbConverter {
    public static final ModelSpec defaultOptions = ModelRegistry.COLOR_CORRECT.spec;
    public final BufferDecoder processor;
    public ByteBuffer inputBuffer;
    public ByteBuffer outputBuffer;

    public BitmapToRgbConverter(BufferDecoder processor) {
        this.processor = processor;
    }

    public final ContextWrapper3 convert(Bitmap bitmap) {
        int[] iArr;
        bitmap.getClass();
        System.nanoTime();
        Paint paint = BitmapConverter2.paint;
        PixelBuffer pixelBuffer = BitmapConverter2.toPixelBuffer(bitmap, defaultOptions, defaultOptions.inputSize, inputBuffer);
        ByteBuffer q = pixelBuffer.buffer;
        inputBuffer = q;
        int i = defaultOptions.inputSize * defaultOptions.inputSize;
        ByteBuffer d = outputBuffer;
        // The output buffer is allocated only when absent or smaller than side*side*3 bytes; for
        // example, a side of 256 needs 196608 bytes.
        if (d == null) {
            inputBuffer = q;
            d = ByteBuffer.allocateDirect(i * 3 * 1).order(ByteOrder.nativeOrder());
        } else if (d.capacity() < i * 3 * 1) {
            d = ByteBuffer.allocateDirect(i * 3 * 1).order(ByteOrder.nativeOrder());
            inputBuffer = q;
        }
        outputBuffer = d;
        System.nanoTime();
        System.nanoTime();
        d.getClass();
        iArr = pixelBuffer.shape;
        processor.decode(q, d, iArr);
        System.nanoTime();
        System.nanoTime();
        // Rewinds so reading starts at byte 0, whatever position decode left behind.
        d.rewind();
        int[] iArr2 = new int[i];
        for (int i2 = 0; i2 < i; i2 = i2 + 1) {
            // Each pixel takes three bytes read left to right as red, green and blue, with alpha
            // forced to 0xff; bytes 10, 20, 30 give 0xff0a141e.
            iArr2[i2] = ((d.get() & 255) << 16) | 0xff000000 | ((d.get() & 255) << 8) | (d.get() & 255);
        }

        Bitmap createBitmap = Bitmap.createBitmap(defaultOptions.inputSize, defaultOptions.inputSize, Bitmap.Config.ARGB_8888);
        createBitmap.getClass();
        createBitmap.setPixels(iArr2, 0, defaultOptions.inputSize, 0, 0, defaultOptions.inputSize, defaultOptions.inputSize);
        // When the input is not the same size as the square result, the result is scaled back with
        // filtering and the square bitmap is recycled.
        if (createBitmap.getWidth() != bitmap.getWidth() || createBitmap.getHeight() != bitmap.getHeight()) {
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(createBitmap, bitmap.getWidth(), bitmap.getHeight(), true);
            createScaledBitmap.getClass();
            createBitmap.recycle();
            createBitmap = createScaledBitmap;
        }
        System.nanoTime();
        return new ContextWrapper3(createBitmap);
    }

}
