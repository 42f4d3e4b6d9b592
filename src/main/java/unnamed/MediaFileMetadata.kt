/*
 * Records a media file's type, size, usage count, ping and download durations, and last-use and
 * creation times.
 */
package unnamed

import java.io.File
import java.util.Date
import kotlin.time.Duration

internal data class MediaFileMetadata(
    val file: File,
    val mimeType: String,
    val sizeBytes: Long,
    val usageFrequency: Long, // how often this file is used
    val pingTime: Duration,
    val downloadTime: Duration,
    val lastUsedTime: Date,
    val createdAt: Date,
)
