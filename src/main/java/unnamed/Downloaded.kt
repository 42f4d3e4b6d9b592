/*
 * DownloadState carrying a file; equality, hash and text come from that file alone.
 */
package unnamed

import java.io.File

class Downloaded
    (val file: File) : DownloadState {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Downloaded) return false
        return file == other.file
    }
    override fun hashCode(): Int = file.hashCode()
    override fun toString(): String = "Downloaded(file=$file)"
}
