/*
 * One offset map state: its image Uri, a radius, the applied tool types and a freeze-mask flag.
 */
package com.telvivo.m2.data.manager

import android.net.Uri
import com.telvivo.m2.core_common.model.EditorToolTypes

data class OffsetMapData(
    val uri: Uri,
    val radius: Float,
    val appliedTools: Set<EditorToolTypes>,
    val hasFreezeMask: Boolean
)
