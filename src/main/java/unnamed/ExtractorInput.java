/*
 * Extends DataReader with calls that read, skip and peek bytes, a length, a read position and a
 * separate peek position that can be advanced and reset; each overload taking allowEnd returns a
 * boolean.
 */
package unnamed;

import androidx.media3.common.DataReader;

public interface ExtractorInput extends DataReader {
    void advancePeekPosition(int length);

    long getLength();

    long getPeekPosition();

    long getPosition();

    int peek(byte[] buffer, int offset, int length);

    void peekFully(byte[] buffer, int offset, int length);

    boolean peekFully(byte[] buffer, int offset, int length, boolean allowEnd);

    void readFully(byte[] buffer, int offset, int length);

    boolean readFully(byte[] buffer, int offset, int length, boolean allowEnd);

    void resetPeekPosition();

    int skip(int length);

    void skipFully(int length);

    boolean skipFully(int length, boolean allowEnd);
}
