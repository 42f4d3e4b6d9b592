/*
 * Holds an offset map's Uri, its radius, the applied tool types, and whether a freeze mask is
 * present.
 */
package com.telvivo.m2.data.manager.history

import android.net.Uri
import com.telvivo.m2.core_common.model.EditorToolTypes

internal data class OffsetMapData(
    val uri: Uri,
    val radius: Int,
    val appliedTools: Set<EditorToolTypes>,
    val hasFreezeMask: Boolean,
)
