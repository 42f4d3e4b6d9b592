package com.telvivo.m2.core_utils.offset_map

import android.util.Size

/**
 * The offset-map files per face model, with the full size of the stored map in pixels.
 */
enum class OffsetMapModelType(val offsetMapSize: Size) {
	MODEL_1(Size(508, 726))
}
