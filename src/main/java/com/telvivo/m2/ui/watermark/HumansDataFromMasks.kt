/*
 * Builds a HumansData from a map of human masks: masks at least half the largest mask's square are
 * kept, ordered by maxX, and merged into one 608×608 bitmap that is white wherever any kept mask
 * is white.
 */
package com.telvivo.m2.ui.watermark

import android.graphics.Bitmap
import android.graphics.Color

import com.telvivo.m2.core_common.model.detection.HumanMaskData
import com.telvivo.m2.core_common.model.detection.HumansData

class HumansDataFromMasks(
    private val masks: LinkedHashMap<*, HumanMaskData>,
): () -> HumansData {

    override fun invoke(): HumansData {
        // maxOf throws NoSuchElementException on an empty map; the halving below is integer
        // division, so a maximum of 9 keeps squares of 4 or more.
        val maxSquare: Int = masks.values.maxOf { it.square }
        // Keep only masks at least half as large as the largest one
        val humanMasksData = masks.values
            .filter { it.square >= maxSquare / 2 }
            .sortedBy { it.maxX }
        val confinedPixels = Bitmap.createBitmap(608, 608, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.TRANSPARENT)
            for (i in 0 until 608 * 608) {
                val x = i % 608
                val y = i / 608
                // Every kept mask must be at least 608×608, or getPixel throws.
                val humanMask = humanMasksData.firstOrNull { it.mask.getPixel(x, y) == Color.WHITE }
                if (humanMask != null) {
                    setPixel(x, y, Color.WHITE)
                }
            }
        }
        return HumansData(
            humanMasksData,
            confinedPixels
        )
    }
}
