/*
 * Maps a face mesh model type to its offset map config. Only MODEL_1 has an entry: the original
 * size comes from OffsetMapModelType, with a 440×656 model size at (34, 35). Any other type throws
 * IllegalArgumentException.
 */
package com.telvivo.m2.core_utils.offset_map

import android.graphics.Point
import android.util.Size

import com.telvivo.m2.core_common.provider.FaceMeshModelType

object OffsetMapConfigProvider {

	private val models = mapOf(
		OffsetMapModelType.MODEL_1 to OffsetMapConfig(
			originalSize = OffsetMapModelType.MODEL_1.offsetMapSize,
			modelSize = Size(440, 656),
			leftTopPos = Point(34, 35)
		)
	)

	fun get(faceModelType: FaceMeshModelType): OffsetMapConfig {
		return when (faceModelType) {
			FaceMeshModelType.MODEL_1 -> {
				models[OffsetMapModelType.MODEL_1]
					?: throw IllegalArgumentException("Unknown model type: ${OffsetMapModelType.MODEL_1}")
			}

			else -> throw IllegalArgumentException("Unknown face model type: $faceModelType")
		}
	}
}
