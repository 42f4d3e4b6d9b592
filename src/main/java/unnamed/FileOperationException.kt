/*
 * An IOException whose message joins its parts, for example "a.txt -> b.txt: exists", leaving out
 * absent parts.
 */
package unnamed

import java.io.File
import java.io.IOException

open class FileOperationException(
  source: File,
  destination: File? = null,
  message: String? = null
) : IOException(
  buildString {
    append(source.toString())

    if (destination != null) {
      append(" -> ").append(destination)
    }

    if (message != null) {
      append(": ").append(message)
    }
  }
)
