/*
 * Describes the asset settings each fix tool uses: paths to mask images and color data files, plus
 * the face mesh model type that goes with them. Each variant is a value built from read-only
 * properties. Every variant except MaskTexture has defaults pointing into the fix/ folder, so
 * EvenTeeth() == EvenTeeth() holds and both hash alike. Nothing in these classes opens or checks
 * the paths.
 */
package com.telvivo.m2.rendering.model.config

import com.telvivo.m2.core_common.provider.FaceMeshModelType

sealed class FixRenderConfig {

    /**
     * The model type defaults to MODEL_4, as it does in every variant except MaskTexture.
     */
    class EvenTeeth(
        val whitenColorPath: String = "fix/fix_whiten_color.dat",
        val faceModelType: FaceMeshModelType = FaceMeshModelType.MODEL_4
    ) : FixRenderConfig() {

        override fun toString(): String {
            return "EvenTeeth(whitenColorPath=$whitenColorPath, faceModelType=$faceModelType)"
        }

        /**
         * Equality is by value over the path and the model type. Two configs built from the same
         * arguments compare equal even though they are separate objects.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EvenTeeth) return false

            if (whitenColorPath != other.whitenColorPath) return false
            if (faceModelType != other.faceModelType) return false

            return true
        }

        override fun hashCode(): Int {
            // Mixes both fields in declaration order to match equals: hash(path) * 31 +
            // hash(model).
            var result = whitenColorPath.hashCode()
            result = 31 * result + faceModelType.hashCode()
            return result
        }

    }

    class Shape(
        val faceModelType: FaceMeshModelType = FaceMeshModelType.MODEL_4
    ) : FixRenderConfig() {

        override fun toString(): String {
            return "Shape(faceModelType=$faceModelType)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Shape) return false

            if (faceModelType != other.faceModelType) return false

            return true
        }

        /**
         * With a single field, the hash is just that field's hash. Different variants can
         * therefore share hashes, but the type check in equals still tells them apart.
         */
        override fun hashCode(): Int {
            return faceModelType.hashCode()
        }

    }

    /**
     * Each parameter has its own default, so a caller can override any one path by name and keep
     * the rest.
     */
    class Hairline(
        val hatInitMaskPath: String = "fix/fix_hat_init_mask.jpg",
        val baldSpotsColorPath: String = "fix/fix_bald_spots_color.dat",
        val thresholdColorPath: String = "fix/fix_threshold_color.dat",
        val faceModelType: FaceMeshModelType = FaceMeshModelType.MODEL_4
    ) : FixRenderConfig() {

        override fun toString(): String {
            return "Hairline(hatInitMaskPath=$hatInitMaskPath, baldSpotsColorPath=$baldSpotsColorPath, thresholdColorPath=$thresholdColorPath, faceModelType=$faceModelType)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Hairline) return false

            if (hatInitMaskPath != other.hatInitMaskPath) return false
            if (baldSpotsColorPath != other.baldSpotsColorPath) return false
            if (thresholdColorPath != other.thresholdColorPath) return false
            if (faceModelType != other.faceModelType) return false

            return true
        }

        /**
         * Expanded, the four-field mix is ((h1 * 31 + h2) * 31 + h3) * 31 + h4, where h1 to h4 are
         * the field hashes in declaration order.
         */
        override fun hashCode(): Int {
            var result = hatInitMaskPath.hashCode()
            result = 31 * result + baldSpotsColorPath.hashCode()
            result = 31 * result + thresholdColorPath.hashCode()
            result = 31 * result + faceModelType.hashCode()
            return result
        }

    }

    /**
     * The two mask paths are compared by position. Swapping maskPath1 and maskPath2 therefore
     * gives a config that is not equal to the first.
     */
    class AntiAge(
        val maskPath1: String = "fix/fix_anti_age_1_mask.jpg",
        val maskPath2: String = "fix/fix_anti_age_2_mask.jpg",
        val faceModelType: FaceMeshModelType = FaceMeshModelType.MODEL_4
    ) : FixRenderConfig() {

        override fun toString(): String {
            return "AntiAge(maskPath1=$maskPath1, maskPath2=$maskPath2, faceModelType=$faceModelType)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AntiAge) return false

            if (maskPath1 != other.maskPath1) return false
            if (maskPath2 != other.maskPath2) return false
            if (faceModelType != other.faceModelType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = maskPath1.hashCode()
            result = 31 * result + maskPath2.hashCode()
            result = 31 * result + faceModelType.hashCode()
            return result
        }

    }

    /**
     * This is the only variant with no defaults, so the caller must give both the mask path and
     * the model type.
     */
    class MaskTexture(
        val maskPath: String,
        val faceModelType: FaceMeshModelType
    ) : FixRenderConfig() {

        override fun toString(): String {
            return "MaskTexture(maskPath=$maskPath, faceModelType=$faceModelType)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MaskTexture) return false

            if (maskPath != other.maskPath) return false
            if (faceModelType != other.faceModelType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = maskPath.hashCode()
            result = 31 * result + faceModelType.hashCode()
            return result
        }

    }

}
