/*
 * Pairs a stored offset map's Uri with whether it has a freeze mask.
 */
package com.telvivo.m2.data.storage

import android.net.Uri

data class SavedOffsetMap(
    val uri: Uri,
    val hasFreezeMask: Boolean
)
