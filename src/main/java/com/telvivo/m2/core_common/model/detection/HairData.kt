/*
 * Wraps a single hair mask bitmap; equality and hashing follow that bitmap.
 */
package com.telvivo.m2.core_common.model.detection

import android.graphics.Bitmap

class HairData(val mask: Bitmap) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HairData) return false

        // Bitmap equality is by reference, so two HairData around separately decoded but identical
        // masks are unequal.
        if (mask != other.mask) return false

        return true
    }

    override fun hashCode(): Int {
        return mask.hashCode()
    }

    override fun toString(): String {
        return "HairData(mask=$mask)"
    }
}
