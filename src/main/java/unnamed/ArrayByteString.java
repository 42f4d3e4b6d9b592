/*
 * Byte string backed directly by a byte array, so its size is the array length. equals tries cheap
 * checks first: identity, then type and size, then cached hashes, and only then compares bytes one
 * by one.
 */
package unnamed;

public class ArrayByteString extends BaseByteString {
    private static final long serialVersionUID = 1L;
    public final byte[] bytes;

    public ArrayByteString(byte[] bytes) {
        // equals compares cached hashes only when both are non-zero, so 0 means no hash is known
        // yet.
        hash = 0;
        // Throws NullPointerException at once for a null array.
        bytes.getClass();
        this.bytes = bytes;
    }

    @Override
    public byte byteAt(int i) {
        return bytes[i];
    }

    @Override
    public final boolean equals(Object other) {
        int size;
        if (other == this) {
            return true;
        }
        if (!(other instanceof ByteBuffer2) || size() != ((ByteBuffer2) other).size()) {
            return false;
        }
        if (size() == 0) {
            return true;
        }
        if (!(other instanceof ArrayByteString)) {
            // For any other ByteBuffer2 of the same size, the other object's equals decides the
            // result.
            return other.equals(this);
        }
        ArrayByteString that = (ArrayByteString) other;
        int i = this.hash;
        int i2 = that.hash;
        // Two different non-zero hashes prove the contents differ, so the byte loop is skipped.
        if (i != 0 && i2 != 0 && i != i2) {
            return false;
        }
        size = size();
        if (size > that.size()) {
            ErrorUtils.lengthTooLarge(size, size());
            return false;
        }
        if (size > that.size()) {
            StringBuilder builder = MessageBuilder.start(size, "Ran off end of other: 0, ", ", ");
            MessageFailures.finish(that.size(), builder);
            return false;
        }
        byte[] otherBytes = that.bytes;
        int myIndex = getOffset();
        int otherIndex = that.getOffset();
        // With getOffset returning 0 on both sides and size 3, this compares bytes[0..2] with
        // otherBytes[0..2] and stops at the first mismatch.
        for (int i3 = otherIndex; i3 < otherIndex + size; i3++) {
            if (bytes[myIndex] != otherBytes[i3]) {
                return false;
            }
            myIndex++;
        }
        return true;
    }

    @Override
    public void copyTo(int i, byte[] bArr) {
        // Copies the first i bytes into bArr starting at index 0. It throws if i is larger than
        // either array.
        System.arraycopy(this.bytes, 0, bArr, 0, i);
    }

    @Override
    public byte internalByteAt(int i) {
        return bytes[i];
    }

    /**
     * The start index that equals uses for both arrays. It is 0 here.
     */
    public int getOffset() {
        return 0;
    }

    @Override
    public int size() {
        return bytes.length;
    }
}
