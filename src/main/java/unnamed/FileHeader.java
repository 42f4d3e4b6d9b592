/*
 * A 24-byte file header: two ints (version, flags) followed by two longs (timestamp, size), in
 * big-endian order. readFrom and writeTo use the same field order, so a change to one must be made
 * in the other. Equality and hashing both use all four fields.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class FileHeader {
    public final int version;
    public final int flags;
    public final long timestampMs;
    public final long sizeBytes;

    public FileHeader(int version, int flags, long timestampMs, long sizeBytes) {
        this.version = version;
        this.flags = flags;
        this.timestampMs = timestampMs;
        this.sizeBytes = sizeBytes;
    }

    public static FileHeader readFrom(File file) throws IOException {
        try (DataInputStream input = new DataInputStream(new FileInputStream(file))) {
            // Java evaluates arguments left to right, so the reads follow the constructor's field
            // order. A file shorter than 24 bytes throws EOFException, and the stream is closed on
            // every exit path.
            return new FileHeader(input.readInt(), input.readInt(), input.readLong(), input.readLong());
        }
    }

    public final void writeTo(File file) throws IOException {
        // The result of delete is ignored; FileOutputStream would truncate an existing file in any
        // case.
        file.delete();
        try (DataOutputStream output = new DataOutputStream(new FileOutputStream(file))) {
            output.writeInt(version);
            output.writeInt(flags);
            output.writeLong(timestampMs);
            output.writeLong(sizeBytes);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof FileHeader)) {
            return false;
        }

        FileHeader other = (FileHeader) obj;
        if (flags != other.flags) {
            return false;
        }
        if (timestampMs != other.timestampMs) {
            return false;
        }
        if (version != other.version) {
            return false;
        }
        return sizeBytes == other.sizeBytes;
    }

    @Override
    public final int hashCode() {
        // The field order here differs from the constructor's. That changes the hash values but
        // not their agreement with equals.
        return Objects.hash(flags, timestampMs, version, sizeBytes);
    }
}
