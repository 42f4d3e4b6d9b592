/*
 * Turns a bitmap into a square model input. It first gets inputSize × inputSize ARGB pixels,
 * either by drawing the bitmap into a black square at the crop rectangle or by stretching it to
 * fill the square. It then writes each pixel's red, green and blue as value × scale + bias, using
 * per-channel values from channelNorm or shared ones from normalization. Channels are stored as
 * floats or as bytes clamped to 0..255, either interleaved or in three planes. A caller buffer is
 * reused when it is large enough. The result holds the rewound buffer, the spec's shape and the
 * crop, which stays null for stretching.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class BitmapConverter2 {
    /**
     * Shared by every call; the bitmap-filter flag smooths sampling when the source is scaled into
     * the square.
     */
    public static final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    // Converts a bitmap into a square pixel buffer in the format the given spec asks for
    public static ConvertedImage toPixelBuffer(Bitmap bitmap, ModelSpec spec, int inputSize, ByteBuffer buffer) {
        int pixelCount = inputSize * inputSize;
        var pixels = new int[pixelCount];

        CropRegion crop = null;

        switch (spec.squaring.ordinal()) {
            // fit the bitmap into a black square
            case 0 -> {
                crop = new CropRegion(bitmap.getWidth(), bitmap.getHeight(), inputSize);
                var square = Bitmap.createBitmap(inputSize, inputSize, Bitmap.Config.ARGB_8888);

                var squareCanvas = new Canvas(square);
                squareCanvas.drawColor(Color.BLACK);
                // The whole canvas is filled black first, so every pixel outside the crop
                // rectangle reads back as black.
                squareCanvas.drawBitmap(bitmap, null, new Rect(crop.x, crop.y, crop.width + crop.x, crop.height + crop.y), paint);

                square.getPixels(pixels, 0, inputSize, 0, 0, inputSize, inputSize);
                // The pixels are already in the array, so the temporary square can be freed at
                // once; the caller's bitmap is not recycled.
                square.recycle();
            }
            // stretch the bitmap to the square
            case 1 -> {
                // When the bitmap already has the target size, its pixels are read directly, which
                // skips the temporary bitmap and the scaled draw.
                if (bitmap.getWidth() == inputSize && bitmap.getHeight() == inputSize) {
                    bitmap.getPixels(pixels, 0, inputSize, 0, 0, inputSize, inputSize);
                } else {
                    var square = Bitmap.createBitmap(inputSize, inputSize, Bitmap.Config.ARGB_8888);
                    new Canvas(square).drawBitmap(bitmap, null, new Rect(0, 0, inputSize, inputSize), paint);

                    square.getPixels(pixels, 0, inputSize, 0, 0, inputSize, inputSize);
                    square.recycle();
                }
            }
            default -> {
                Fail.failNoBranch();
                return null;
            }
        }

        var shape = spec.layoutShape(inputSize);

        boolean isFloat32 = spec.inputDataType == DataType.FLOAT32;
        // There are three channels per pixel and four bytes each for floats: 224 × 224 × 3 × 4 =
        // 602112 bytes, or 150528 for bytes.
        int byteCount = pixelCount * 3 * (isFloat32 ? 4 : 1);
        // A null buffer, or one whose capacity is below byteCount, is dropped and a new direct
        // buffer is allocated.
        buffer = (buffer != null ? (buffer.capacity() >= byteCount ? buffer : null) : null);

        if (buffer == null) {
            buffer = ByteBuffer.allocateDirect(byteCount);
        }

        // Native order fixes how putFloat lays out each float's bytes, and rewinding makes writing
        // start at position 0 whatever the buffer held before.
        buffer.order(ByteOrder.nativeOrder());
        buffer.rewind();

        float rScale, rBias;
        float gScale, gBias;
        float bScale, bBias;

        if (spec.channelNorm != null) {
            var norm = spec.channelNorm;
            rScale = norm.scale[0];
            gScale = norm.scale[1];
            bScale = norm.scale[2];

            rBias = norm.bias[0];
            gBias = norm.bias[1];
            bBias = norm.bias[2];
        } else {
            rScale = gScale = bScale = spec.normalization.scale;
            rBias = gBias = bBias = spec.normalization.bias;
        }

        switch (spec.layout.ordinal()) {
            // [ R0, G0, B0, R1, G1, B1, ... ]
            case 0 -> {
                for (var pixel : pixels) {
                    // Red is bits 16–23 and alpha is ignored, so 0xFF336699 gives r = 51, g = 102,
                    // b = 153. With scale 2 and bias 0, r = 200 becomes 400, which the byte path
                    // clamps to 255.
                    int r = (pixel >>> 16) & 0xFF;

                    if (isFloat32) {
                        buffer.putFloat(r * rScale + rBias);
                    } else {
                        buffer.put((byte)MathUtils.clamp((int)(r * rScale + rBias), 0, 255));
                    }

                    int g = (pixel >>> 8) & 0xFF;

                    if (isFloat32) {
                        buffer.putFloat(g * gScale + gBias);
                    } else {
                        buffer.put((byte)MathUtils.clamp((int)(g * gScale + gBias), 0, 255));
                    }

                    int b = pixel & 0xFF;

                    if (isFloat32) {
                        buffer.putFloat(b * bScale + bBias);
                    } else {
                        buffer.put((byte)MathUtils.clamp((int)(b * bScale + bBias), 0, 255));
                    }
                }
            }

            // [ R0, R1, ... G0, G1, ... B0, B1, ... ]
            case 1 -> {
                // Each pass over the array fills one plane of pixelCount values, so all reds come
                // first, then all greens, then all blues.
                for (var pixel : pixels) {
                    int r = (pixel >>> 16) & 0xFF;

                    if (isFloat32) {
                        buffer.putFloat(r * rScale + rBias);
                    } else {
                        buffer.put((byte)MathUtils.clamp((int)(r * rScale + rBias), 0, 255));
                    }
                }

                for (var pixel : pixels) {
                    int g = (pixel >>> 8) & 0xFF;

                    if (isFloat32) {
                        buffer.putFloat(g * gScale + gBias);
                    } else {
                        buffer.put((byte)MathUtils.clamp((int)(g * gScale + gBias), 0, 255));
                    }
                }

                for (var pixel : pixels) {
                    int b = pixel & 0xFF;

                    if (isFloat32) {
                        buffer.putFloat(b * bScale + bBias);
                    } else {
                        buffer.put((byte)MathUtils.clamp((int)(b * bScale + bBias), 0, 255));
                    }
                }
            }
            default -> {
                Fail.failNoBranch();
                return null;
            }
        }

        // Rewound so the reader starts at the first written value.
        buffer.rewind();

        return new ConvertedImage(buffer, shape, crop);
    }
}
