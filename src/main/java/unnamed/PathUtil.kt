package unnamed

import okio.ByteString

/** Resolves [child] against this path and normalizes the result. */
fun FileEntry.resolve(child: FileEntry, normalize: Boolean): FileEntry {
    // A rooted child or one with a volume letter drops this path entirely.
    if (rootLength(child) != -1 || child.volumeLetter != null) {
        return child
    } // An absolute child path replaces this path.
    // Prefers this path's separator, then the child's, then the platform default.
    val firstSegmentSeparator = findSeparator(this) ?: findSeparator(child)
        ?: separatorForName(FileEntry.DIRECTORY_SEPARATOR)
    val buffer = BufferChain()
    buffer.write(this.bytes)
    // An empty base adds no separator, so resolving "b" against "" gives "b" and not "/b".
    if (buffer.size > 0) {
        buffer.write(firstSegmentSeparator)
    }
    buffer.write(child.bytes)
    return buffer.normalize(removeUpDirectoryReferences = normalize)
}

/**
 * Returns the separator that this path already uses, or null if it has none. '/' is checked
 * before '\'.
 */
fun findSeparator(path: FileEntry): ByteString? = when {
    path.bytes.lastIndexOf(SLASH) != -1 -> SLASH
    path.bytes.lastIndexOf(BACKSLASH) != -1 -> BACKSLASH
    else -> null
}

fun BufferChain.normalize(removeUpDirectoryReferences: Boolean): FileEntry {
    val result = BufferChain()

    // Consume the leading separators. The first one decides the separator of the result.
    var relativePrefix: ByteString? = null
    var leadingSeparatorSegmentCount = 0
    while (rangeEquals(0L, SLASH) || rangeEquals(0L, BACKSLASH)) {
        val separator = readByte()
        if (relativePrefix == null) {
            relativePrefix = separatorFor(separator)
        }
        leadingSeparatorSegmentCount++
    }

    // If there are two '\' at the start this means we're dealing with a Windows
    // UNC path like '\\server\share...'.
    val isWindowsUnc = leadingSeparatorSegmentCount >= 2 && relativePrefix == BACKSLASH
    if (isWindowsUnc) {
        result.write(relativePrefix!!)
        result.write(relativePrefix)
    } else if (leadingSeparatorSegmentCount > 0) {
        // Any run of leading separators collapses to one, so "///a" becomes "/a".
        result.write(relativePrefix!!)
    } else {
        // We're still at the start of the path, analyze the first segment.
        val segmentIndex = indexOfElement(SLASHES)
        if (relativePrefix == null) {
            // With no leading separator, the first separator inside the path decides; if there is
            // none, the platform default is used.
            relativePrefix = when (segmentIndex) {
                -1L -> separatorForName(FileEntry.DIRECTORY_SEPARATOR)
                else -> separatorFor(this[segmentIndex])
            }
        }

        // If there's a Windows volume letter at the start, include it in the prefix.
        if (relativePrefix == BACKSLASH && size >= 2L && this[1L] == ':'.code.toByte()) {
            val c = this[0L].toInt().toChar()
            if ((c in 'a'..'z') || (c in 'A'..'Z')) {
                // If the segment ends right after the ':', the following separator belongs to
                // the prefix too.
                if (segmentIndex == 2L) {
                    result.write(this, 3L)
                } else {
                    result.write(this, 2L)
                }
            }
        }
    }

    // Once a root or volume prefix is written, '..' cannot climb above it.
    val canDropDoubleDotSegments = result.size > 0L

    val segments = mutableListOf<ByteString>()
    while (!exhausted()) {
        val segmentIndex = indexOfElement(SLASHES)
        val segment = when {
            // The last segment has no trailing separator. Other segments drop the separator byte
            // after them.
            segmentIndex == -1L -> readByteString(size)
            else -> readByteString(segmentIndex).also { readByte() }
        }
        if (segment == DOT_DOT) {
            // A '..' right after the root is dropped.
            if (canDropDoubleDotSegments && segments.isEmpty()) {
                continue
            }
            // If there is a previous segment that isn't the '..' segment, remove both.
            if (removeUpDirectoryReferences &&
                (canDropDoubleDotSegments || segments.isNotEmpty() && segments.last() != DOT_DOT)
            ) {
                // The server name of a Windows UNC path stays.
                if (isWindowsUnc && segments.size == 1) {
                    continue
                }
                segments.removeLastOrNull()
                continue
            }
            // The '..' is kept when removal is off or nothing removable precedes it. For example,
            // "../a/../.." becomes "../..".
            segments.add(segment)
            continue
        }
        // Ignore empty or '.' segments.
        if (segment != DOT && segment != ByteString.EMPTY) {
            segments.add(segment)
        }
    }

    // Join the segments with the separator of the path.
    for (index in segments.indices) {
        if (index > 0) {
            // Separators go only between segments, so the result never ends with one.
            result.write(relativePrefix!!)
        }
        result.write(segments[index])
    }

    if (result.size == 0L) {
        // Given a relative path that is equivalent to '.'. Pin the result as relative.
        result.write(DOT)
    }

    return FileEntry(result.readByteString(result.size))
}

/** Returns the length of the root of [path], or -1 if the path has no root. */
fun rootLength(path: FileEntry): Int = when {
    path.bytes.size == 0 -> -1
    path.bytes.getByte(0) == '/'.code.toByte() -> 1
    path.bytes.getByte(0) == '\\'.code.toByte() -> {
        when {
            // UNC root runs to the next backslash after the leading pair. For example, "\\srv\x"
            // gives 5, which is "\\srv". A bare "\\" gives 1.
            path.bytes.size > 2 && path.bytes.getByte(1) == '\\'.code.toByte() -> {
                // Start searching after the '\\'.
                when (val nextSlash = path.bytes.indexOf(BACKSLASH.internalArray(), 2)) {
                    // There is no second slash, the entire path is the root.
                    -1 -> path.bytes.size
                    else -> nextSlash
                }
            }
            else -> 1
        }
    }
    // "C:\" gives 3. "C:" without a backslash has no root here.
    path.bytes.size > 2 &&
            path.bytes.getByte(1) == ':'.code.toByte() &&
            path.bytes.getByte(2) == '\\'.code.toByte() -> {
        // Windows volume letter with backslash. For example: 'C:\'.
        val c1 = path.bytes.getByte(0).toInt().toChar()
        when {
            c1 in 'a'..'z' || c1 in 'A'..'Z' -> 3
            else -> -1
        }
    }
    else -> -1
}

@JvmField
val DOT = ".".encodeUtf8()
@JvmField
val DOT_DOT = "..".encodeUtf8()
@JvmField
val SLASH = "/".encodeUtf8()
@JvmField
val BACKSLASH = "\\".encodeUtf8()
@JvmField
val SLASHES = "/\\".encodeUtf8()

fun separatorFor(separator: Byte): ByteString = when (separator) {
    '/'.code.toByte() -> SLASH
    '\\'.code.toByte() -> BACKSLASH
    else -> Fail.illegalArgument("not a directory separator: $separator")
}

fun separatorForName(separator: String): ByteString = when {
    separator == "/" -> SLASH
    separator == "\\" -> BACKSLASH
    else -> Fail.illegalArgument("not a directory separator: $separator")
}
