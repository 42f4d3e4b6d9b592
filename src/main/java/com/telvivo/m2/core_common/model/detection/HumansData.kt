/*
 * Holds the per-person masks plus one combined mask, and serves a person's mask by index with a
 * fallback when the index is out of range.
 */
package com.telvivo.m2.core_common.model.detection

import android.graphics.Bitmap

import com.telvivo.m2.core_common.ext.size

class HumansData(
    val individualHumansMasks: List<HumanMaskData>,
    val allHumansMask: Bitmap,
) {

    /**
     * Read once at construction, so the fallback bitmap size follows the combined mask.
     */
    private val allHumansMaskSize = allHumansMask.size

    /**
     * When the caller omits default, a new blank ARGB_8888 bitmap of the combined mask's size is
     * allocated on that call, even if the index turns out valid.
     */
    fun getHumanMask(
        index: Int,
        default: Bitmap = Bitmap.createBitmap(
            allHumansMaskSize.width,
            allHumansMaskSize.height,
            Bitmap.Config.ARGB_8888
        )
    ): Bitmap {
        // With two masks, index 0 and 1 return a mask, while 2 or -1 return default.
        return if (index >= 0 && index < individualHumansMasks.size) {
            individualHumansMasks[index].mask
        } else {
            default
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HumansData) return false

        if (allHumansMask != other.allHumansMask) return false
        // HumanMaskData declares no equals, so the lists match only when they hold the same
        // instances in the same order.
        if (individualHumansMasks != other.individualHumansMasks) return false

        return true
    }

    override fun hashCode(): Int {
        var result = allHumansMask.hashCode()
        result = 31 * result + individualHumansMasks.hashCode()
        return result
    }

    override fun toString(): String {
        return "HumansData(allHumansMask=$allHumansMask, individualHumansMasks=$individualHumansMasks)"
    }
}
