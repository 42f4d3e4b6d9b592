/*
 * Holds the fixed inputs for each skin effect: relative paths to color, mask and data files, plus
 * integer or float strengths. Every subclass fills its fields from literals, so an instance
 * carries no per-call state, and all instances of one subclass are equal and hash alike. Undertone
 * and Tan share the TwoColors base, which exposes a minus and a plus color path through abstract
 * properties that each of them overrides. Each class writes its own equals, hashCode and toString
 * over its own fields.
 */
package com.telvivo.m2.rendering.model.config

import com.telvivo.m2.core_common.provider.FaceMeshModelType

sealed class SkinRenderConfig {
    /**
     * Passes the same two literals to the TwoColors constructor as its overrides below declare;
     * the properties read later come from the overrides, so a path change has to be made in both
     * places to keep them matching.
     */
    class Undertone : TwoColors(
        colorMinusPath = "skin/Undertone_Minus_color.png",
        colorPlusPath = "skin/Undertone_Plus_color.png"
    ) {
        override val colorMinusPath: String = "skin/Undertone_Minus_color.png"
        override val colorPlusPath: String = "skin/Undertone_Plus_color.png"

        /**
         * Kotlin classes are final unless marked open, so the is check admits only Undertone; a
         * Tan with the same two-path shape never equals an Undertone.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Undertone) return false

            if (colorMinusPath != other.colorMinusPath) return false
            if (colorPlusPath != other.colorPlusPath) return false

            return true
        }

        /**
         * With both paths fixed, every Undertone yields the same hash: 31 times the minus path's
         * hash, plus the plus path's hash.
         */
        override fun hashCode(): Int {
            var result = colorMinusPath.hashCode()
            result = 31 * result + colorPlusPath.hashCode()
            return result
        }

        override fun toString(): String {
            return "Undertone(colorMinusPath=$colorMinusPath, colorPlusPath=$colorPlusPath)"
        }
    }

    /**
     * Pairs one color file with a strength of 40; Matte below has the same shape and strength but
     * is a separate final type, so the two never compare equal.
     */
    class SoftLight : SkinRenderConfig() {
        val path = "skin/Soft_Light_color.png"
        val might: Int = 40

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SoftLight) return false

            if (path != other.path) return false
            if (might != other.might) return false

            return true
        }

        override fun hashCode(): Int {
            var result = path.hashCode()
            result = 31 * result + might.hashCode()
            return result
        }

        override fun toString(): String {
            return "SoftLight(path=$path, might=$might)"
        }
    }

    /**
     * Same fields and strength as SoftLight with a different color file; in equality only the type
     * and the path separate them.
     */
    class Matte : SkinRenderConfig() {
        val path = "skin/Matte_base_color.png"
        val might: Int = 40

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Matte) return false

            if (path != other.path) return false
            if (might != other.might) return false

            return true
        }

        override fun hashCode(): Int {
            var result = path.hashCode()
            result = 31 * result + might.hashCode()
            return result
        }

        override fun toString(): String {
            return "Matte(path=$path, might=$might)"
        }
    }

    /**
     * Uses two files, a base color and a main color, with a strength of 35, lower than the 40 that
     * SoftLight and Matte use.
     */
    class AntiRedness : SkinRenderConfig() {
        val baseColorPath = "skin/Anti_Redness_base_color.png"
        val mainColorPath = "skin/Anti_Redness_color.png"
        val might: Int = 35

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AntiRedness) return false

            if (baseColorPath != other.baseColorPath) return false
            if (mainColorPath != other.mainColorPath) return false
            if (might != other.might) return false

            return true
        }

        /**
         * Fields are folded in declaration order, so reordering these lines changes the hash value
         * but not equality.
         */
        override fun hashCode(): Int {
            var result = baseColorPath.hashCode()
            result = 31 * result + mainColorPath.hashCode()
            result = 31 * result + might.hashCode()
            return result
        }

        override fun toString(): String {
            return "AntiRedness(" +
                    "baseColorPath=$baseColorPath, " +
                    "mainColorPath=$mainColorPath, " +
                    "might=$might" +
                    ")"
        }
    }

    /**
     * Carries two strengths rather than one, averageMight at 15 and baseMight at 50, and both are
     * compared and hashed along with the single color path.
     */
    class EvenTone : SkinRenderConfig() {
        val path: String = "skin/Even_Tone_color.png"
        val averageMight: Int = 15
        val baseMight: Int = 50

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EvenTone) return false

            if (path != other.path) return false
            if (averageMight != other.averageMight) return false
            if (baseMight != other.baseMight) return false

            return true
        }

        override fun hashCode(): Int {
            var result = path.hashCode()
            result = 31 * result + averageMight.hashCode()
            result = 31 * result + baseMight.hashCode()
            return result
        }

        override fun toString(): String {
            return "EvenTone(path=$path, averageMight=$averageMight, baseMight=$baseMight)"
        }
    }

    /**
     * Holds only a color path, so hashCode is just that path's hash.
     */
    class Saturation : SkinRenderConfig() {
        val path: String = "skin/Saturation_color.png"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Saturation) return false

            if (path != other.path) return false

            return true
        }

        override fun hashCode(): Int {
            return path.hashCode()
        }

        override fun toString(): String {
            return "Saturation(path=$path)"
        }
    }

    /**
     * The largest config: three face mask images, a fixed face mesh model type, three .dat color
     * files and a float strength of 0.7.
     */
    class EvenSkin : SkinRenderConfig() {
        val faceMask1Path: String = "skin/EvenSkin_mask1.webp"
        val faceMask2Path: String = "skin/EvenSkin_mask2.webp"
        val faceMask3Path: String = "skin/EvenSkin_mask3.webp"

        /**
         * Compared and hashed through FaceMeshModelType's own equals and hashCode.
         */
        val faceMeshModelType = FaceMeshModelType.MODEL_1

        val shadowMaskColorPath: String = "skin/EvenSkin_ShadowMask_color.dat"
        val highPassColorPath: String = "skin/EvenSkin_HighPass_color.dat"
        val glareMaskColorPath: String = "skin/EvenSkin_GlareMask_color.dat"
        val effectMight: Float = 0.7f

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EvenSkin) return false

            if (faceMask1Path != other.faceMask1Path) return false
            if (faceMask2Path != other.faceMask2Path) return false
            if (faceMask3Path != other.faceMask3Path) return false
            if (faceMeshModelType != other.faceMeshModelType) return false
            if (shadowMaskColorPath != other.shadowMaskColorPath) return false
            if (highPassColorPath != other.highPassColorPath) return false
            if (glareMaskColorPath != other.glareMaskColorPath) return false
            // The float strength goes through compareTo, which matches the Float hashCode used for
            // it below.
            if (effectMight.compareTo(other.effectMight) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            var result = faceMask1Path.hashCode()
            result = 31 * result + faceMask2Path.hashCode()
            result = 31 * result + faceMask3Path.hashCode()
            result = 31 * result + faceMeshModelType.hashCode()
            result = 31 * result + shadowMaskColorPath.hashCode()
            result = 31 * result + highPassColorPath.hashCode()
            result = 31 * result + glareMaskColorPath.hashCode()
            result = 31 * result + effectMight.hashCode()
            return result
        }

        /**
         * Lists every field in declaration order, so log output shows each value that equals
         * compares.
         */
        override fun toString(): String {
            return "EvenSkin(" +
                    "faceMask1Path=$faceMask1Path, " +
                    "faceMask2Path=$faceMask2Path, " +
                    "faceMask3Path=$faceMask3Path, " +
                    "faceMeshModelType=$faceMeshModelType, " +
                    "shadowMaskColorPath=$shadowMaskColorPath, " +
                    "highPassColorPath=$highPassColorPath, " +
                    "glareMaskColorPath=$glareMaskColorPath, " +
                    "effectMight=$effectMight" +
                    ")"
        }
    }

    /**
     * Holds only a strength of 90 and no file path.
     */
    class Smooth : SkinRenderConfig() {
        val might: Int = 90

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Smooth) return false

            if (might != other.might) return false

            return true
        }

        override fun hashCode(): Int {
            // An Int's hashCode is the value itself, so returning might directly gives 90, the
            // same as might.hashCode() would.
            return might
        }

        override fun toString(): String {
            return "Smooth(might=$might)"
        }
    }

    /**
     * Like Undertone, it repeats its two literals in the constructor call and in the overrides,
     * and both copies must be kept in step.
     */
    class Tan : TwoColors(
        colorMinusPath = "skin/Tan_Minus_color.png",
        colorPlusPath = "skin/Tan_Plus_color.png"
    ) {
        override val colorMinusPath: String = "skin/Tan_Minus_color.png"
        override val colorPlusPath: String = "skin/Tan_Plus_color.png"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Tan) return false

            if (colorMinusPath != other.colorMinusPath) return false
            if (colorPlusPath != other.colorPlusPath) return false

            return true
        }

        override fun hashCode(): Int {
            var result = colorMinusPath.hashCode()
            result = 31 * result + colorPlusPath.hashCode()
            return result
        }

        override fun toString(): String {
            return "Tan(colorMinusPath=$colorMinusPath, colorPlusPath=$colorPlusPath)"
        }
    }

    // The paths are only checked here; subclasses keep their own values.
    abstract class TwoColors(
        colorMinusPath: String,
        colorPlusPath: String
    ) : SkinRenderConfig() {
        /**
         * Abstract, so each subclass must supply both paths; code holding a TwoColors can read
         * them without knowing the concrete subclass.
         */
        abstract val colorMinusPath: String
        abstract val colorPlusPath: String
    }
}
