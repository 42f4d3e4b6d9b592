/*
 * Serves two jobs through one set of fields, chosen by the constructor used. With a Size and a
 * File, it stores per-pixel offset maps as TIFF files in a directory. In that mode, writeOffsetMap
 * copies a 16-bytes-per-pixel buffer, packs three bytes per pixel into an RGB buffer to test for
 * non-zero data, and writes the source to a new TIFF file; readOffsetMap loads a file back. With
 * keys, it builds a ComponentDefinition: directory holds the provided keys, rgbBuffer the
 * dependencies, pixelCount the instantiation type and cachedUri the factory.
 */
package unnamed;

import android.net.Uri;
import android.util.Size;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;

import kotlin.Lazy;

import com.telvivo.m2.core_utils.offset_map.TiffBufferUtils;

public final class OffsetMapStore implements Injectable {
    public final Serializable directory;
    public Object size;
    public int pixelCount;
    /**
     * In store mode this is pixelCount * 16, the size of the raw copy buffer and of a new file's
     * buffer; in builder mode it is zero and build passes it on as is.
     */
    public int bufferSize;
    public final Object rawBuffer;
    public final Object rgbBuffer;
    public Object cachedUri;

    public OffsetMapStore(Size size, File directory) {
        this.size = size;
        this.directory = directory;
        int pixelCount = size.getWidth() * size.getHeight();
        this.pixelCount = pixelCount;
        // Example: a 2x2 size gives pixelCount 4, bufferSize 64 and a 12-byte RGB buffer.
        this.bufferSize = pixelCount * 16;
        this.rgbBuffer = ByteBuffer.allocate(pixelCount * 3);
        this.rawBuffer = new byte[this.bufferSize];
        clearDirectory();
        directory.mkdirs();
    }

    public OffsetMapStore(ComponentKey key, ComponentKey[] keys) {
        this.size = null;
        this.directory = new HashSet();
        this.rgbBuffer = new HashSet();
        this.pixelCount = 0;
        this.bufferSize = 0;
        this.rawBuffer = new HashSet();
        ((HashSet) this.directory).add(key);
        int length = keys.length;
        int index = 0;
        // Every extra key is null-checked in a first pass, before any of them is added to the set.
        while (index < length) {
            ComponentKey localKey = keys[index];
            CoroutineScopes.checkNotNull(localKey, "Null interface");
            index++;
        }
        Collections.addAll((HashSet) this.directory, keys);
    }

    /**
     * Wraps the primary class and each extra class with ComponentKey.of, so both key constructors
     * fill directory with keys, not classes.
     */
    public OffsetMapStore(Class key, Class[] keys) {
        this.size = null;
        this.directory = new HashSet();
        this.rgbBuffer = new HashSet();
        this.pixelCount = 0;
        this.bufferSize = 0;
        this.rawBuffer = new HashSet();
        ((HashSet) this.directory).add(ComponentKey.of(key));
        int length = keys.length;
        int index = 0;
        while (index < length) {
            Class continuationClass = keys[index];
            CoroutineScopes.checkNotNull(continuationClass, "Null interface");
            ((HashSet) this.directory).add(ComponentKey.of(continuationClass));
            index++;
        }
    }

    public void addDependency(ComponentDependency dep) {
        ComponentKey key = dep.key;
        // A dependency on a key this component provides itself is refused; any other joins the
        // set, where a duplicate is dropped.
        if (((HashSet) this.directory).contains(key)) {
            Logger5.illegalArgument("Components are not allowed to depend on interfaces they themselves provide.");
        } else {
            ((HashSet) this.rgbBuffer).add(dep);
        }
    }

    public ComponentDefinition build() {
        // The factory held in cachedUri must be set first; without it the missing property is
        // reported and null is returned.
        if ((((ComponentFactory) this.cachedUri) != null ? 1 : 0) == 0) {
            CoroutineErrors.illegalState("Missing required property: factory.");
            return null;
        }
        // The key and dependency sets are copied, so later changes to the builder do not reach the
        // built definition.
        return new ComponentDefinition((String) this.size,
                new HashSet((HashSet) this.directory),
                new HashSet((HashSet) this.rgbBuffer),
                this.pixelCount,
                this.bufferSize,
                (ComponentFactory) this.cachedUri,
                (HashSet) this.rawBuffer);
    }

    public void clearDirectory() {
        File directory = (File) this.directory;

        File[] files = directory.listFiles();
        // listFiles returns null for a missing or unreadable directory, and the empty array then
        // makes clearing do nothing.
        if (files == null) {
            files = new File[0];
        }
        for (File file : files) {
            FileDeleter.delete(file);
        }

    }

    public Uri getOrCreateFileUri() {
        Uri cached = (Uri) this.cachedUri;
        // Creates the file once. A success is cached and returned on later calls, while a failure
        // returns Uri.EMPTY uncached, so the next call tries again.
        if (cached == null) {
            try {
                File directory = (File) this.directory;

                if (!directory.exists()) {
                    directory.mkdirs();
                }

                // createTempFile adds a unique part to the millisecond prefix, so files made in
                // the same millisecond still get different names.
                File createdFile = File.createTempFile(String.valueOf(System.currentTimeMillis()), ".tif", directory);
                createdFile.getClass();

                Object buffer = ByteBuffer.allocateDirect(this.bufferSize).order(ByteOrder.nativeOrder());

                Lazy wrapper = TiffBufferUtils.tiffWrapperLazy;

                String filePath = createdFile.getAbsolutePath();
                filePath.getClass();

                buffer.getClass();

                if (!TiffBufferUtils.writeTiffFromBuffer(filePath, (ByteBuffer) buffer, (Size) this.size)) {
                    return Uri.EMPTY;
                }

                Uri builtUri = Uri.fromFile(createdFile);
                this.cachedUri = builtUri;
                return builtUri;
            } catch (Exception exception) {

                Logger logger = AppLog.logger;

                logger.error(exception, "Failed to create initial offset map file");

                Uri empty = Uri.EMPTY;
                empty.getClass();
                return empty;
            }
        }

        return cached;
    }

    public ByteBuffer readOffsetMap(Uri uri) {
        uri.getClass();
        ByteBuffer result;

        // Reads and writes lock the same object, so they never overlap on one store.
        synchronized (this) {
            try {
                Lazy wrapper = TiffBufferUtils.tiffWrapperLazy;

                File asFile = Assertions.toFile(uri);
                String path = asFile.getAbsolutePath();
                path.getClass();

                result = TiffBufferUtils.readTiffToBuffer(path, (Size) this.size);

            } catch (Exception exception) {
                Logger logger = AppLog.logger;
                logger.error(exception, "Failed to read offset map from file storage");
                // Any exception is logged and turned into a null result instead of propagating.
                return null;
            }
        }

        return result;
    }


    public SavedOffsetMap writeOffsetMap(ByteBuffer sourceBuffer) {
        SavedOffsetMap savedOffsetMap;

        synchronized (this) {
            sourceBuffer.rewind();

            byte[] tempBuffer = (byte[]) this.rawBuffer;
            // Copies exactly bufferSize bytes from position 0, so the source must hold at least
            // that many, or get throws BufferUnderflowException.
            sourceBuffer.get(tempBuffer);

            byte[] rgbArray = ((ByteBuffer) this.rgbBuffer).array();

            int offset = 8;
            int rgbIndex = 0;

            int pixels = this.pixelCount;

            // Each pixel takes 16 bytes; bytes 9..11 of it go into the packed RGB buffer
            for (int index = 0; index < pixels; index++) {
                // Example: pixel 1 starts at byte 16, so its bytes 25, 26 and 27 fill RGB slots 3,
                // 4 and 5.
                rgbArray[rgbIndex] = tempBuffer[offset + 1];
                rgbArray[rgbIndex + 1] = tempBuffer[offset + 2];
                rgbArray[rgbIndex + 2] = tempBuffer[offset + 3];

                offset += 16;
                rgbIndex += 3;
            }

            try {
                File directory = (File) this.directory;

                if (!directory.exists()) {
                    directory.mkdirs();
                }

                File tempFile = File.createTempFile(
                        String.valueOf(System.currentTimeMillis()), ".tif", directory
                );
                tempFile.getClass();

                Lazy wrapperLazy = TiffBufferUtils.tiffWrapperLazy;

                String path = tempFile.getAbsolutePath();
                path.getClass();

                // The TIFF is written from the caller's buffer; the packed RGB copy only feeds the
                // non-zero test.
                boolean written = TiffBufferUtils.writeTiffFromBuffer(path, sourceBuffer, (Size) this.size);

                if (written) {
                    byte[] rgbData = ((ByteBuffer) this.rgbBuffer).array();
                    int nonZero = 0;
                    int length = rgbData.length;

                    int i = 0;
                    // Stops at the first non-zero byte, so the flag is false only when every
                    // packed byte is zero.
                    while (i < length) {
                        if (rgbData[i] != 0) {
                            nonZero = 1;
                            break;
                        }
                        i++;
                    }

                    Uri fileUri = Uri.fromFile(tempFile);
                    savedOffsetMap = new SavedOffsetMap(fileUri, nonZero != 0);
                } else {
                    // A failed write, like an IOException below, yields Uri.EMPTY with a false
                    // flag.
                    Uri empty = Objects.requireNonNull(Uri.EMPTY);
                    savedOffsetMap = new SavedOffsetMap(empty, false);
                }

            } catch (IOException exception) {
                Logger logger = AppLog.logger;
                logger.error(exception, "Failed to write offset map to file storage");

                Uri empty = Objects.requireNonNull(Uri.EMPTY);
                savedOffsetMap = new SavedOffsetMap(empty, false);
            }
        }

        return savedOffsetMap;
    }

    /**
     * Used in builder mode, where zero means unset, so the type can be set once; a second call
     * after a non-zero type is reported as an illegal state.
     */
    public void setInstantiationType(int type) {
        int currentType = this.pixelCount;
        if (!(currentType == 0)) {
            CoroutineErrors.illegalState("Instantiation type has already been set.");
            return;
        }
        this.pixelCount = type;
    }
}
