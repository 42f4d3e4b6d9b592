/*
 * Closed set of list entries: two singleton marker items and a regular item carrying a Uri, name
 * and three timestamps.
 */
package com.telvivo.m2.data.model

import android.net.Uri

sealed class MediaItem {
    data object AddingItem : MediaItem()
    data object HeaderItem : MediaItem()
    data class RegularItem(
        val uri: Uri,
        val displayName: String,
        val dateAdded: Long,
        val dateTaken: Long,
        val dateModified: Long
    ) : MediaItem()
}
