/*
 * Pairs an offset map's original size with a model size and top-left point.
 */
package com.telvivo.m2.core_utils.offset_map

import android.graphics.Point
import android.util.Size

data class OffsetMapConfig(
	val originalSize: Size,
	val modelSize: Size,
	val leftTopPos: Point
)
