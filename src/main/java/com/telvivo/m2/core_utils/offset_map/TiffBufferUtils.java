/*
 * Reads TIFF files through a native TiffWrapper into native-order buffers of four floats per
 * pixel, optionally cropping a region, and writes buffers back to TIFF. The ChannelDepth mapping
 * fixes the raw sample size: two bytes per channel for mappings 1 and 2, four for mapping 3. Only
 * mapping 2 is converted from unsigned shorts to normalized floats. The wrapper is built on first
 * use, and building it also loads the native library.
 */
package com.telvivo.m2.core_utils.offset_map;

import android.graphics.Point;
import android.util.Size;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import kotlin.Lazy;

import unnamed.AssetLoader;
import unnamed.AssetPack;
import unnamed.ChannelDepth;
import unnamed.ChannelDepthWhenMappings;
import unnamed.FileDeleter;
import unnamed.LazyFactory2;
import unnamed.LazyMode;
import unnamed.Logger5;
import unnamed.OffsetMapConfig;

public final class TiffBufferUtils {
    /**
     * Built on the first getValue call by TiffWrapperFactory, and shared by every read and write
     * below.
     */
    public static final Lazy tiffWrapperLazy = LazyFactory2.create(LazyMode.NONE, new TiffWrapperFactory());

    public static ByteBuffer allocateFloatBuffer(Size preferredSize) {
        int width = preferredSize.getWidth();
        int height = preferredSize.getHeight();
        // Four channels of four-byte floats per pixel, so 256×256 needs 1,048,576 bytes. Heap
        // allocation starts zero-filled.
        ByteBuffer buffer = ByteBuffer.allocate((width * 4 * 4) * height);
        buffer.order(ByteOrder.nativeOrder());
        return buffer;
    }

    public static ByteBuffer allocateDirectBuffer(ChannelDepth type, Size preferredSize) {
        int mapping = ChannelDepthWhenMappings.$EnumSwitchMapping$0[type.ordinal()];
        // Mappings 1 and 2 take two bytes per channel, so a 100×50 image needs 40,000 bytes.
        if (mapping == 1 || mapping == 2) {
            int width = preferredSize.getWidth();
            int height = preferredSize.getHeight();
            ByteBuffer buffer = ByteBuffer.allocateDirect((width * 2 * 4) * height);
            buffer.order(ByteOrder.nativeOrder());
            return buffer;
        }
        // Any mapping other than 1, 2 or 3 reaches Logger5.noWhenBranchMatched and returns null.
        if (mapping != 3) {
            Logger5.noWhenBranchMatched();
            return null;
        }
        int width = preferredSize.getWidth();
        int height = preferredSize.getHeight();
        ByteBuffer buffer = ByteBuffer.allocateDirect((width * 4 * 4) * height);
        buffer.order(ByteOrder.nativeOrder());
        return buffer;
    }

    public static ByteBuffer convertShortToFloat(ChannelDepth type, ByteBuffer buffer, Size preferredSize) {
        // Every mapping except 2 returns the input buffer itself, unconverted and with its
        // position untouched.
        if (ChannelDepthWhenMappings.$EnumSwitchMapping$0[type.ordinal()] != 2) {
            return buffer;
        }
        ByteBuffer floatBuffer = allocateFloatBuffer(preferredSize);
        buffer.rewind();
        // The short view takes the native order set at allocation and starts at position 0 after
        // the rewind. Each short becomes one float, so 8 bytes per pixel grow to the 16 that
        // allocateFloatBuffer provides.
        ShortBuffer shortBuffer = buffer.asShortBuffer();
        int capacity = shortBuffer.capacity();
        for (int i = 0; i < capacity; i++) {
            short s = shortBuffer.get();
            // Unsigned 16-bit sample normalized to [0, 1]
            float f = (s & 65535) / 65535.0f;
            // For example, a raw -32768 masks to 32768 and yields about 0.50001. Each putFloat
            // advances the position, leaving it at the end, which is why callers rewind.
            floatBuffer.putFloat(f);
        }
        return floatBuffer;
    }

    public static ByteBuffer loadTiffIntoBuffer(AssetLoader assetLoader, AssetPack assetPack, String assetId, OffsetMapConfig config) {
        ChannelDepth.converter.getClass();
        ChannelDepth channelDepth = ChannelDepth.defaultChannel;
        Size regionSize = config.regionSize;
        File file = assetLoader.getFile(assetPack, assetId);
        // A missing file yields an all-zero region instead of failing.
        if (file == null) {
            return allocateFloatBuffer(regionSize);
        }
        String absolutePath = file.getAbsolutePath();
        Size imageSize = config.imageSize;
        ByteBuffer rawBuffer = allocateDirectBuffer(channelDepth, imageSize);
        ByteBuffer regionBuffer = allocateFloatBuffer(regionSize);
        // If the read reports failure, regionBuffer stays zero-filled at position 0, and the file
        // is still deleted.
        if (((TiffWrapper) tiffWrapperLazy.getValue()).readTiffToByteBuffer(absolutePath, rawBuffer)) {
            ByteBuffer converted = convertShortToFloat(channelDepth, rawBuffer, imageSize);
            converted.rewind();
            FloatBuffer floats = converted.asFloatBuffer();
            Point point = config.regionOffset;
            int width = regionSize.getWidth();
            int height = regionSize.getHeight();
            // Copy the four float channels of every pixel inside the requested region
            int endY = height + point.y;
            for (int y = point.y; y < endY; y++) {
                int endX = width + point.x;
                for (int x = point.x; x < endX; x++) {
                    // For an image 1000 wide with offset (10, 20), the first pixel is at (1000·20
                    // + 10)·4 = 80,040. The region must lie inside the image, or get throws
                    // IndexOutOfBoundsException.
                    int index = ((imageSize.getWidth() * y) + x) * 4;
                    regionBuffer.putFloat(floats.get(index));
                    regionBuffer.putFloat(floats.get(index + 1));
                    regionBuffer.putFloat(floats.get(index + 2));
                    regionBuffer.putFloat(floats.get(index + 3));
                }
            }
            // Rewinds because the copy loop left the position at the end of the region.
            regionBuffer.rewind();
        }
        // The file is passed to FileDeleter.delete whether or not the read succeeded.
        FileDeleter.delete(file);
        return regionBuffer;
    }

    public static ByteBuffer readTiffToBuffer(String filePath, Size preferredSize) {
        ChannelDepth.converter.getClass();
        ChannelDepth channelDepth = ChannelDepth.defaultChannel;
        ByteBuffer rawBuffer = allocateDirectBuffer(channelDepth, preferredSize);
        ((TiffWrapper) tiffWrapperLazy.getValue()).readTiffToByteBuffer(filePath, rawBuffer);
        // Converts the raw buffer as mapping 2 requires and returns it rewound; for every other
        // mapping the raw buffer itself comes back.
        ByteBuffer converted = convertShortToFloat(channelDepth, rawBuffer, preferredSize);
        converted.rewind();
        return converted;
    }

    public static boolean writeTiffFromBuffer(String filePath, ByteBuffer buffer, Size preferredSize) {
        // The buffer is handed over as is, with the size's width and height. The returned boolean
        // is the wrapper's own result.
        return ((TiffWrapper) tiffWrapperLazy.getValue()).writeTiffFromByteBuffer(filePath, buffer, preferredSize.getWidth(), preferredSize.getHeight(), false);
    }
}
