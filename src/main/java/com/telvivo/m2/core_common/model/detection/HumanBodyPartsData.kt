/*
 * Pairs a combined body-parts mask with a per-part mask map keyed by HumanBodyParts.
 */
package com.telvivo.m2.core_common.model.detection

import android.graphics.Bitmap

class HumanBodyPartsData(
    val allBodyPartsMask: Bitmap,
    val bodyPartMasks: Map<HumanBodyParts, BodyPartMaskData>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HumanBodyPartsData) return false

        // Map equality checks the same key set with values equal under their own equals; the
        // combined Bitmap matches only by reference.
        return allBodyPartsMask == other.allBodyPartsMask && bodyPartMasks == other.bodyPartMasks
    }

    override fun hashCode(): Int {
        var result = allBodyPartsMask.hashCode()
        result = 31 * result + bodyPartMasks.hashCode()
        return result
    }

    override fun toString(): String {
        return "HumanBodyPartsData(allBodyPartsMask=$allBodyPartsMask, bodyPartMasks=$bodyPartMasks)"
    }
}
