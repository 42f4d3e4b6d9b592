/*
 * Bundles the decoded bitmaps that each beautify effect needs at render time, one subclass per
 * effect; the face lift variant also holds an offset map. Each subclass owns what it is built
 * with. release() recycles every Bitmap it holds, and Facelift also clears its offset buffer, so
 * an instance must not be drawn from after release. equals and hashCode are written by hand over
 * the same fields in constructor order, which keeps them consistent, and toString prints every
 * field.
 */
package com.telvivo.m2.rendering.model.config

import android.graphics.Bitmap
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.model.offset_map.OffsetMapData
import java.nio.Buffer

/**
 * Because the class is sealed, a when over these subclasses can be exhaustive. Every variant
 * overrides release() from Releasable, so a caller can free any of them without knowing which one
 * it has.
 */
sealed class BeautifyRenderData : Releasable {

    class Whiten(val color: Bitmap) : BeautifyRenderData() {
        /**
         * Recycling frees the bitmap's pixel memory. Any other holder of the same Bitmap object
         * loses it too, so give each bitmap to only one instance.
         */
        override fun release() {
            color.recycle()
        }

        override fun toString(): String {
            return "Whiten(color=$color)"
        }

        /**
         * Identity is checked first. After that the single field is compared with Bitmap.equals,
         * which does not compare pixels; comparing pixels would take Bitmap.sameAs.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Whiten) return false

            if (color != other.color) return false

            return true
        }

        /**
         * The hash depends only on color, which keeps it in step with equals: equal instances
         * always hash alike.
         */
        override fun hashCode(): Int {
            return color.hashCode()
        }

    }


    class Eyebrows(
        val mask: Bitmap,
        val color: Bitmap
    ) : BeautifyRenderData() {

        override fun release() {
            mask.recycle()
            color.recycle()
        }

        override fun toString(): String {
            return "Eyebrows(mask=$mask, color=$color)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Eyebrows) return false

            if (mask != other.mask) return false
            if (color != other.color) return false

            return true
        }

        override fun hashCode(): Int {
            // Fields are mixed with the usual multiplier of 31, in constructor order. For example,
            // a mask hash of 2 and a color hash of 5 give 31 * 2 + 5 = 67. Swapping them gives 31
            // * 5 + 2 = 157, so the order of the fields matters.
            var result = mask.hashCode()
            result = 31 * result + color.hashCode()
            return result
        }

    }

    class Bags(
        val mask: Bitmap,
        val maskColor: Bitmap,
        val resultColor: Bitmap
    ) : BeautifyRenderData() {

        /**
         * All three bitmaps are recycled, resultColor included. A caller that needs that result
         * after release has to copy it first.
         */
        override fun release() {
            mask.recycle()
            maskColor.recycle()
            resultColor.recycle()
        }

        override fun toString(): String {
            return "Bags(mask=$mask, maskColor=$maskColor, resultColor=$resultColor)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Bags) return false

            if (mask != other.mask) return false
            if (maskColor != other.maskColor) return false
            if (resultColor != other.resultColor) return false

            return true
        }

        override fun hashCode(): Int {
            var result = mask.hashCode()
            result = 31 * result + maskColor.hashCode()
            result = 31 * result + resultColor.hashCode()
            return result
        }

    }

    class SoftSkin(
        val step1MaskAll: Bitmap,
        val step1MaskR1: Bitmap,
        val step2Mask: Bitmap,
        val step3Mask: Bitmap,
        val step2Color: Bitmap,
        val step3Color1: Bitmap,
        val step3Color2: Bitmap
    ) : BeautifyRenderData() {

        /**
         * Recycles all seven bitmaps in constructor order. If one Bitmap is passed for two
         * parameters, this single call recycles it through both fields.
         */
        override fun release() {
            step1MaskAll.recycle()
            step1MaskR1.recycle()
            step2Mask.recycle()
            step3Mask.recycle()
            step2Color.recycle()
            step3Color1.recycle()
            step3Color2.recycle()
        }

        override fun toString(): String {
            return "SoftSkin(step1MaskAll=$step1MaskAll, step1MaskR1=$step1MaskR1, step2Mask=$step2Mask, step3Mask=$step3Mask, step2Color=$step2Color, step3Color1=$step3Color1, step3Color2=$step3Color2)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SoftSkin) return false

            // The fields are checked one by one and the method returns false at the first
            // mismatch, so the later fields are compared only when the earlier ones match.
            if (step1MaskAll != other.step1MaskAll) return false
            if (step1MaskR1 != other.step1MaskR1) return false
            if (step2Mask != other.step2Mask) return false
            if (step3Mask != other.step3Mask) return false
            if (step2Color != other.step2Color) return false
            if (step3Color1 != other.step3Color1) return false
            if (step3Color2 != other.step3Color2) return false

            return true
        }

        /**
         * Seven fields are mixed the same way. Int multiplication overflows and wraps silently
         * here, which does no harm to a hash value.
         */
        override fun hashCode(): Int {
            var result = step1MaskAll.hashCode()
            result = 31 * result + step1MaskR1.hashCode()
            result = 31 * result + step2Mask.hashCode()
            result = 31 * result + step3Mask.hashCode()
            result = 31 * result + step2Color.hashCode()
            result = 31 * result + step3Color1.hashCode()
            result = 31 * result + step3Color2.hashCode()
            return result
        }

    }

    class ShinyHair(
        val color1: Bitmap,
        val color2: Bitmap
    ) : BeautifyRenderData() {

        override fun release() {
            color1.recycle()
            color2.recycle()
        }

        override fun toString(): String {
            return "ShinyHair(color1=$color1, color2=$color2)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShinyHair) return false

            if (color1 != other.color1) return false
            if (color2 != other.color2) return false

            return true
        }

        override fun hashCode(): Int {
            var result = color1.hashCode()
            result = 31 * result + color2.hashCode()
            return result
        }

    }

    class Brightness(
        val color: Bitmap,
        val saturationColor: Bitmap
    ) : BeautifyRenderData() {

        override fun release() {
            color.recycle()
            saturationColor.recycle()
        }

        override fun toString(): String {
            return "Brightness(color=$color, saturationColor=$saturationColor)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Brightness) return false

            if (color != other.color) return false
            if (saturationColor != other.saturationColor) return false

            return true
        }

        override fun hashCode(): Int {
            var result = color.hashCode()
            result = 31 * result + saturationColor.hashCode()
            return result
        }

    }

    /**
     * Three masks are paired with three colors. release, equals and hashCode all walk these six
     * fields in the same declaration order.
     */
    class Juiciness(
        val averageSkinMask: Bitmap,
        val darkerMask: Bitmap,
        val lighterMask: Bitmap,
        val color: Bitmap,
        val darkerColor: Bitmap,
        val lighterColor: Bitmap,
    ) : BeautifyRenderData() {

        override fun release() {
            averageSkinMask.recycle()
            darkerMask.recycle()
            lighterMask.recycle()
            color.recycle()
            darkerColor.recycle()
            lighterColor.recycle()
        }

        override fun toString(): String {
            return "Juiciness(averageSkinMask=$averageSkinMask, darkerMask=$darkerMask, lighterMask=$lighterMask, color=$color, darkerColor=$darkerColor, lighterColor=$lighterColor)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Juiciness) return false

            if (averageSkinMask != other.averageSkinMask) return false
            if (darkerMask != other.darkerMask) return false
            if (lighterMask != other.lighterMask) return false
            if (color != other.color) return false
            if (darkerColor != other.darkerColor) return false
            if (lighterColor != other.lighterColor) return false

            return true
        }

        override fun hashCode(): Int {
            var result = averageSkinMask.hashCode()
            result = 31 * result + darkerMask.hashCode()
            result = 31 * result + lighterMask.hashCode()
            result = 31 * result + color.hashCode()
            result = 31 * result + darkerColor.hashCode()
            result = 31 * result + lighterColor.hashCode()
            return result
        }

    }

    /**
     * This is the only variant that holds a resource other than a Bitmap: a single offset map
     * alongside the face mask.
     */
    class Facelift(
        val offsetMap: OffsetMapData.OneMap,
        val faceMask: Bitmap
    ) : BeautifyRenderData() {

        /**
         * Clearing through java.nio.Buffer only resets the position to zero and the limit to
         * capacity. The buffer's memory is neither zeroed nor freed by this call, so its data is
         * still reachable through offsetMap.
         */
        override fun release() {
            (offsetMap.buffer as Buffer).clear()
            faceMask.recycle()
        }

        override fun toString(): String {
            return "Facelift(offsetMap=$offsetMap, faceMask=$faceMask)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Facelift) return false

            // offsetMap is compared with the equals of OneMap, whatever that defines; faceMask is
            // compared with Bitmap.equals.
            if (offsetMap != other.offsetMap) return false
            if (faceMask != other.faceMask) return false

            return true
        }

        override fun hashCode(): Int {
            var result = offsetMap.hashCode()
            result = 31 * result + faceMask.hashCode()
            return result
        }

    }

}
