/*
 * Loads a color cube from a raw stream of native-order floats and lays it out as a 16 by 256
 * bitmap, reading at most 64 KiB and closing the stream whether or not the read succeeds.
 */
package com.telvivo.m2.opengl;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ColorCubeExtractor {
    public static Bitmap colorCubeBitmap(InputStream inputStream) {
        float[] cube;

        try {
            cube = readFloatArray(inputStream);
        } catch (IOException e) {
            // Read errors surface unchecked, and the finally block still closes the stream first.
            throw new RuntimeException(e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                // A failure to close is only printed, so it never replaces the result or an
                // earlier exception.
                e.printStackTrace();
            }
        }

        // 16 x 256 = 4096 pixels at four floats each is exactly the 16384 floats readFloatArray
        // returns.
        Bitmap bitmap = Bitmap.createBitmap(16, 256, Bitmap.Config.ARGB_8888);

        for (int y = 0; y < 256; ++y) {
            for (int x = 0; x < 16; ++x) {
                // Rows are 16 pixels of four floats, so x = 1, y = 2 gives offset 4 + 128 = 132.
                // The fourth float of each group is skipped and channels are truncated, so 0.999
                // maps to 254.
                int offset = x * 4 + y * 16 * 4;
                int r = (int) (cube[offset] * 255.0F);
                int g = (int) (cube[offset + 1] * 255.0F);
                int b = (int) (cube[offset + 2] * 255.0F);
                int c = Color.rgb(r, g, b);
                bitmap.setPixel(x, y, c);
            }
        }

        return bitmap;
    }

    /**
     * Data must be in the device's native byte order. An empty stream yields all zeros. Each read
     * appends to the 64 KiB buffer until it is full or the stream ends.
     */
    public static float[] readFloatArray(InputStream inputStream) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocateDirect(65536).order(ByteOrder.nativeOrder());
        byte[] bytes = new byte[65536];
        float[] floats = new float[16384];

        int offset = 0;
        int count;

        while (offset < 65536 && (count = inputStream.read(bytes, offset, 65536 - offset)) != -1) {
            offset += count;

            buffer.rewind();

            // Copies the whole byte array, still-zero tail included, and re-decodes every float
            // after each read, so floats always reflects all bytes received so far.
            buffer.put(bytes);

            buffer.rewind();

            buffer.asFloatBuffer().get(floats);
        }

        return floats;
    }
}
