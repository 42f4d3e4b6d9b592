/*
 * Declares reads of a byte, a short and a run of bytes, plus a skip; any of them may throw
 * IOException.
 */
package unnamed;

import java.io.IOException;

interface DataSource {
    int readByte() throws IOException;

    short readShort() throws IOException;

    long skip(long count) throws IOException;

    int readBytes(int length, byte[] buffer) throws IOException;
}
