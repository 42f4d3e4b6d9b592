/*
 * A closeable byte source that reads into an okio Buffer and has a Timeout.
 */
package unnamed

import okio.Buffer as BufferChain
import okio.Timeout
import java.io.Closeable

interface Source2: Closeable {
    fun read(sink: BufferChain, byteCount: Long): Long
    fun timeout(): Timeout
}
