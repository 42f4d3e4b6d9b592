/*
 * Holds the settings for one remote inpainting request: the prompts and sampling values come from
 * the constructor, and the rest are fixed in the class body. The class is not a data class, so
 * equals, hashCode and toString are written by hand. All three cover both the constructor values
 * and the fixed ones, so two configs are equal only when every one of these values matches.
 */
package com.telvivo.m2.core_common.model

class RemoteInpaintConfig(
    val prompt: String,
    val negativePrompt: String,
    val guidanceScale: Float = 12f,
    val steps: Int = 20,
    val strength: Float = 0.85f,
    val dim: Int = 512,
    val seed: Int = -1,
    val scheduler: SchedulerType = SchedulerType.EulerDiscreteScheduler,
    ) {
    /**
     * These values come from initializers, not constructor parameters, so they are the same in
     * every instance. They still take part in equals, hashCode and toString.
     */
    val checkerScale = 100
    /**
     * Although private, this field is still read from the other instance in equals, which Kotlin
     * allows inside the same class.
     */
    private val checkerBeforeInpaint = false
    val safetyType = SafetyType.NONE
    val fast = true
    val vanishMask = true
    val resizeInfer = true
    val outFormat = OutFormatType.JPG
    val numImages = 1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoteInpaintConfig) return false

        if (prompt != other.prompt) return false
        if (negativePrompt != other.negativePrompt) return false
        // Float.compareTo treats NaN as equal to NaN and tells -0.0 from 0.0. This keeps equals
        // consistent with Float.hashCode, which plain == on Float would not.
        if (guidanceScale.compareTo(other.guidanceScale) != 0) return false
        if (steps != other.steps) return false
        if (strength.compareTo(other.strength) != 0) return false
        if (dim != other.dim) return false
        if (seed != other.seed) return false
        if (checkerScale != other.checkerScale) return false
        if (checkerBeforeInpaint != other.checkerBeforeInpaint) return false
        if (safetyType != other.safetyType) return false
        if (fast != other.fast) return false
        if (vanishMask != other.vanishMask) return false
        if (resizeInfer != other.resizeInfer) return false
        if (outFormat != other.outFormat) return false
        if (numImages != other.numImages) return false
        if (scheduler != other.scheduler) return false

        return true
    }

    /**
     * Folds the same sixteen values that equals compares, each step multiplying by 31, so equal
     * configs always hash alike. Int overflow just wraps around.
     */
    override fun hashCode(): Int {
        var result = prompt.hashCode()
        result = 31 * result + negativePrompt.hashCode()
        result = 31 * result + guidanceScale.hashCode()
        result = 31 * result + steps
        result = 31 * result + strength.hashCode()
        result = 31 * result + dim
        result = 31 * result + seed
        result = 31 * result + checkerScale
        result = 31 * result + checkerBeforeInpaint.hashCode()
        result = 31 * result + safetyType.hashCode()
        result = 31 * result + fast.hashCode()
        result = 31 * result + vanishMask.hashCode()
        result = 31 * result + resizeInfer.hashCode()
        result = 31 * result + outFormat.hashCode()
        result = 31 * result + numImages
        result = 31 * result + scheduler.hashCode()
        return result
    }

    /**
     * Prints the prompts verbatim along with every fixed value, including the private flag.
     */
    override fun toString(): String {
        return "RemoteInpaintConfig(" +
                "prompt=$prompt, " +
                "negativePrompt=$negativePrompt, " +
                "guidanceScale=$guidanceScale, " +
                "steps=$steps, " +
                "strength=$strength, " +
                "dim=$dim, " +
                "seed=$seed, " +
                "checkerScale=$checkerScale, " +
                "checkerBeforeInpaint=$checkerBeforeInpaint, " +
                "safetyType=$safetyType, " +
                "fast=$fast, " +
                "vanishMask=$vanishMask, " +
                "resizeInfer=$resizeInfer, " +
                "outFormat=$outFormat, " +
                "numImages=$numImages, " +
                "scheduler=$scheduler)"
    }
}
