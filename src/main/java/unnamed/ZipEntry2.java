/*
 * Immutable value describing one archive entry: name, size, compression method, partial and
 * end-of-archive flags, and raw header bytes. Equality and hashing cover every field, and the
 * header is compared by content.
 */
package unnamed;

import java.util.Arrays;

public final class ZipEntry2 {
    public final String name;
    public final long size;
    public final int compressionMethod;
    public final boolean isPartial;
    public final boolean isEndOfArchive;
    public final byte[] headerBytes;

    public ZipEntry2(String name, long size, int compressionMethod, boolean isPartial, boolean isEndOfArchive,
            byte[] headerBytes) {
        this.name = name;
        this.size = size;
        this.compressionMethod = compressionMethod;
        this.isPartial = isPartial;
        this.isEndOfArchive = isEndOfArchive;
        // The caller's header array is stored as given, so changing that array later changes
        // equality and hashing.
        this.headerBytes = headerBytes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ZipEntry2)) {
            return false;
        }
        ZipEntry2 other = (ZipEntry2) obj;
        return (name == null ? other.name == null : name.equals(other.name)) && size == other.size
                && compressionMethod == other.compressionMethod && isPartial == other.isPartial
                && isEndOfArchive == other.isEndOfArchive && Arrays.equals(headerBytes, other.headerBytes);
    }

    @Override
    public final int hashCode() {
        int hash = name == null ? 0 : name.hashCode();
        // The long size is folded by XOR-ing its high and low halves, and the booleans map to 1231
        // and 1237 as Boolean.hashCode does. Each step multiplies by the prime 1000003.
        hash = (hash ^ 1000003) * 1000003 ^ (int) (size >>> 32 ^ size);
        hash = hash * 1000003 ^ compressionMethod;
        hash = hash * 1000003 ^ (isPartial ? 1231 : 1237);
        hash = hash * 1000003 ^ (isEndOfArchive ? 1231 : 1237);
        return Arrays.hashCode(headerBytes) ^ hash * 1000003;
    }

    @Override
    public final String toString() {
        // Arrays.toString prints the header contents rather than the identity of the array.
        String header = Arrays.toString(headerBytes);
        return "ZipEntry{name=" + name + ", size=" + size + ", compressionMethod=" + compressionMethod
                + ", isPartial=" + isPartial + ", isEndOfArchive=" + isEndOfArchive + ", headerBytes=" + header + "}";
    }
}
