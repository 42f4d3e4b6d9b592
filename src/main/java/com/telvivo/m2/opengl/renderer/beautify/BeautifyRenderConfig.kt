/*
 * Groups, as a sealed hierarchy, the fixed asset locations that each beautify effect needs. Every
 * subclass holds public string fields naming PNG masks and .dat color files under the beautify/
 * folder. No subclass takes constructor arguments, so every field comes from a constant
 * initializer and each instance of a given subclass carries the same paths. Each subclass writes
 * its own equals, hashCode and toString over exactly its path fields. Two instances of one
 * subclass therefore compare equal and hash alike, while instances of different subclasses never
 * compare equal. The hierarchy is sealed and its subclasses are final, so a Kotlin when over them
 * can be exhaustive.
 */
package com.telvivo.m2.opengl.renderer.beautify

sealed class BeautifyRenderConfig {
    /**
     * Holds seven paths: two step-1 masks (all and r1), one mask each for steps 2 and 3, one color
     * file for step 2 and two for step 3.
     */
    class SoftSkin : BeautifyRenderConfig() {
        override fun equals(other: Any?): Boolean {
            // The identity shortcut runs first. The is-check then rejects both null and any other
            // subclass, and smart-casts other so its fields can be read directly.
            if (this === other) return true
            if (other !is SoftSkin) return false

            if (step1MaskAllPath != other.step1MaskAllPath) return false
            if (step1MaskR1Path != other.step1MaskR1Path) return false
            if (step2MaskPath != other.step2MaskPath) return false
            if (step3MaskPath != other.step3MaskPath) return false
            if (step2ColorPath != other.step2ColorPath) return false
            if (step3Color1Path != other.step3Color1Path) return false
            if (step3Color2Path != other.step3Color2Path) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds the same seven fields that equals compares, with multiplier 31, so equal
            // instances always get equal hashes. Int arithmetic wraps on overflow instead of
            // failing.
            var result = step1MaskAllPath.hashCode()
            result = 31 * result + step1MaskR1Path.hashCode()
            result = 31 * result + step2MaskPath.hashCode()
            result = 31 * result + step3MaskPath.hashCode()
            result = 31 * result + step2ColorPath.hashCode()
            result = 31 * result + step3Color1Path.hashCode()
            result = 31 * result + step3Color2Path.hashCode()
            return result
        }

        override fun toString(): String {
            // Lists every path, so a logged config shows exactly which files it points to.
            return "SoftSkin(step1MaskAllPath=$step1MaskAllPath, " +
                    "step1MaskR1Path=$step1MaskR1Path, " +
                    "step2MaskPath=$step2MaskPath, " +
                    "step3MaskPath=$step3MaskPath, " +
                    "step2ColorPath=$step2ColorPath, " +
                    "step3Color1Path=$step3Color1Path, " +
                    "step3Color2Path=$step3Color2Path" +
                    ")"
        }

        @JvmField
        val step1MaskAllPath: String = "beautify/Beautify_SoftSkin_step1_mask_all.png"

        @JvmField
        val step1MaskR1Path: String = "beautify/Beautify_SoftSkin_step1_mask_r1.png"

        @JvmField
        val step2MaskPath: String = "beautify/Beautify_SoftSkin_step2_mask.png"

        @JvmField
        val step3MaskPath: String = "beautify/Beautify_SoftSkin_step3_mask.png"

        @JvmField
        val step2ColorPath: String = "beautify/Beautify_SoftSkin_step2_color.dat"

        @JvmField
        val step3Color1Path: String = "beautify/Beautify_SoftSkin_step3_color1.dat"

        /**
         * This is the second step-3 color file; equals, hashCode and toString above each read it
         * last.
         */
        @JvmField
        val step3Color2Path: String = "beautify/Beautify_SoftSkin_step3_color2.dat"
    }

    class Whiten : BeautifyRenderConfig() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The same pattern as SoftSkin, reduced to the single field.
            if (other !is Whiten) return false

            if (colorPath != other.colorPath) return false

            return true
        }

        override fun hashCode(): Int {
            // With one field, the hash is just the string's own hash, so a Whiten hashes exactly
            // like its colorPath.
            return colorPath.hashCode()
        }

        override fun toString(): String {
            return "Whiten(" +
                    "colorPath=$colorPath" +
                    ")"
        }

        @JvmField
        val colorPath: String = "beautify/Beautify_Whiten_color.dat"
    }

    class ShinyHair : BeautifyRenderConfig() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShinyHair) return false

            if (color1Path != other.color1Path) return false
            if (color2Path != other.color2Path) return false

            return true
        }

        override fun hashCode(): Int {
            // For hashes a of color1Path and b of color2Path, the result is 31*a + b. For example,
            // a=1 and b=2 gives 33, while swapping the two values gives 32, so field order
            // matters.
            var result = color1Path.hashCode()
            result = 31 * result + color2Path.hashCode()
            return result
        }

        override fun toString(): String {
            return "ShinyHair(" +
                    "color1Path=$color1Path, " +
                    "color2Path=$color2Path" +
                    ")"
        }

        @JvmField
        val color1Path: String = "beautify/Beautify_ShinyHair_color1.dat"

        @JvmField
        val color2Path: String = "beautify/Beautify_ShinyHair_color2.dat"
    }

    class Juiciness : BeautifyRenderConfig() {
        /**
         * toString is declared before the fields here. Kotlin still runs all property initializers
         * during construction, so this order changes nothing in the output.
         */
        override fun toString(): String {
            return "Juiciness(" +
                    "averageSkinMaskPath=$averageSkinMaskPath, " +
                    "darkerMaskPath=$darkerMaskPath, " +
                    "lighterMaskPath=$lighterMaskPath, " +
                    "colorPath=$colorPath, " +
                    "darkerColorPath=$darkerColorPath, " +
                    "lighterColorPath=$lighterColorPath" +
                    ")"
        }

        @JvmField
        val averageSkinMaskPath: String = "beautify/Beautify_Juiciness_average_skin_mask.png"

        @JvmField
        val darkerMaskPath: String = "beautify/Beautify_Juiciness_darker_mask.png"

        @JvmField
        val lighterMaskPath: String = "beautify/Beautify_Juiciness_lighter_mask.png"

        @JvmField
        val colorPath: String = "beautify/Beautify_Juiciness_color.dat"

        @JvmField
        val darkerColorPath: String = "beautify/Beautify_Juiciness_dark_color.dat"

        @JvmField
        val lighterColorPath: String = "beautify/Beautify_Juiciness_light_color.dat"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Juiciness) return false

            // Compares all six paths, masks first and then color files, matching the order in
            // which hashCode folds them.
            if (averageSkinMaskPath != other.averageSkinMaskPath) return false
            if (darkerMaskPath != other.darkerMaskPath) return false
            if (lighterMaskPath != other.lighterMaskPath) return false
            if (colorPath != other.colorPath) return false
            if (darkerColorPath != other.darkerColorPath) return false
            if (lighterColorPath != other.lighterColorPath) return false

            return true
        }

        override fun hashCode(): Int {
            // With six fields, the first hash ends up multiplied by 31 five times.
            var result = averageSkinMaskPath.hashCode()
            result = 31 * result + darkerMaskPath.hashCode()
            result = 31 * result + lighterMaskPath.hashCode()
            result = 31 * result + colorPath.hashCode()
            result = 31 * result + darkerColorPath.hashCode()
            result = 31 * result + lighterColorPath.hashCode()
            return result
        }
    }

    class Brightness : BeautifyRenderConfig() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Brightness) return false

            if (colorPath != other.colorPath) return false
            // Both fields take part in equals and hashCode, so a mismatch in either path makes two
            // instances unequal.
            if (saturationColorPath != other.saturationColorPath) return false

            return true
        }

        override fun hashCode(): Int {
            var result = colorPath.hashCode()
            result = 31 * result + saturationColorPath.hashCode()
            return result
        }

        override fun toString(): String {
            return "Brightness(" +
                    "colorPath=$colorPath, " +
                    "saturationColorPath=$saturationColorPath" +
                    ")"
        }

        @JvmField
        val colorPath: String = "beautify/Beautify_Brightness_color.dat"

        /**
         * Unlike its neighbor, this file name comes from the Saturation set rather than the
         * Brightness one.
         */
        @JvmField
        val saturationColorPath: String = "beautify/Beautify_Saturation_negative_color.dat"
    }

    class Eyebrows : BeautifyRenderConfig() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Eyebrows) return false

            // Pairs one mask with one color file; Bags below follows the same layout with a second
            // color file.
            if (maskPath != other.maskPath) return false
            if (colorPath != other.colorPath) return false

            return true
        }

        override fun hashCode(): Int {
            var result = maskPath.hashCode()
            result = 31 * result + colorPath.hashCode()
            return result
        }

        override fun toString(): String {
            return "Eyebrows(" +
                    "maskPath=$maskPath, " +
                    "colorPath=$colorPath" +
                    ")"
        }

        @JvmField
        val maskPath: String = "beautify/Beautify_Eyebrows_mask.png"

        @JvmField
        val colorPath: String = "beautify/Beautify_Eyebrows_color.dat"
    }

    class Bags : BeautifyRenderConfig() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Bags) return false

            // All three paths must match. The two .dat files are told apart by name only: one is
            // tied to the mask, the other to the result.
            if (maskPath != other.maskPath) return false
            if (maskColorPath != other.maskColorPath) return false
            if (resultColorPath != other.resultColorPath) return false

            return true
        }

        override fun hashCode(): Int {
            var result = maskPath.hashCode()
            result = 31 * result + maskColorPath.hashCode()
            result = 31 * result + resultColorPath.hashCode()
            return result
        }

        override fun toString(): String {
            return "Bags(" +
                    "maskPath=$maskPath, " +
                    "maskColorPath=$maskColorPath, " +
                    "resultColorPath=$resultColorPath" +
                    ")"
        }

        @JvmField
        val maskPath: String = "beautify/Beautify_Bags_mask.png"

        @JvmField
        val maskColorPath: String = "beautify/Beautify_Bags_mask_color.dat"

        /**
         * The resultColorPath file name has no "result" in it, so the field name and the file name
         * differ.
         */
        @JvmField
        val resultColorPath: String = "beautify/Beautify_Bags_color.dat"
    }
}
