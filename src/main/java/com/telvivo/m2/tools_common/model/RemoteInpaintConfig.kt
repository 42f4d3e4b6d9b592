/*
 * Bundles the parameters of a remote inpaint request, prompts plus generation settings with
 * defaults, as a value. Equality, hashing and text cover every field, including one fixed in the
 * body that no caller can set.
 */
package com.telvivo.m2.tools_common.model

/**
 * Only prompt and negativePrompt are required. Every other setting falls back to a default, for
 * example 20 steps, strength 0.85 and one image.
 */
public class RemoteInpaintConfig(
        val prompt: String,
        val negativePrompt: String,
        val guidanceScale: Float = 12.0f,
        val steps: Int = 20,
        val strength: Float = 0.85f,
        val dim: Int = 512,
        val seed: Int = -1,
        val checkerScale: Int = 100,
        val safetyType: SafetyType = SafetyType.NONE,
        val fast: Boolean = true,
        val vanishMask: Boolean = true,
        val resizeInfer: Boolean = true,
        val outFormat: OutFormatType = OutFormatType.JPG,
        val numImages: Int = 1,
        val scheduler: SchedulerType = SchedulerType.EulerDiscreteScheduler,
) {
    /**
     * Not a constructor parameter, so it is false on every instance; it still takes part in
     * equals, hashCode and toString.
     */
    val checkerBeforeInpaint: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoteInpaintConfig) return false

        if (this.prompt != other.prompt) return false
        if (this.negativePrompt != other.negativePrompt) return false
        // Floats are compared with compareTo, so NaN equals NaN while 0.0f and -0.0f differ, which
        // matches the Float.hashCode used below.
        if (this.guidanceScale.compareTo(other.guidanceScale) != 0) return false
        if (this.steps != other.steps) return false
        if (this.strength.compareTo(other.strength) != 0) return false
        if (this.dim != other.dim) return false
        if (this.seed != other.seed) return false
        if (this.checkerScale != other.checkerScale) return false
        if (this.checkerBeforeInpaint != other.checkerBeforeInpaint) return false
        if (this.safetyType != other.safetyType) return false
        if (this.fast != other.fast) return false
        if (this.vanishMask != other.vanishMask) return false
        if (this.resizeInfer != other.resizeInfer) return false
        if (this.outFormat != other.outFormat) return false
        if (this.numImages != other.numImages) return false
        if (this.scheduler != other.scheduler) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals, with multiplier 31, so equal configs always
     * hash equally.
     */
    override fun hashCode(): Int {
        var result = prompt.hashCode()
        result = 31 * result + negativePrompt.hashCode()
        result = 31 * result + guidanceScale.hashCode()
        result = 31 * result + steps.hashCode()
        result = 31 * result + strength.hashCode()
        result = 31 * result + dim.hashCode()
        result = 31 * result + seed.hashCode()
        result = 31 * result + checkerScale.hashCode()
        result = 31 * result + checkerBeforeInpaint.hashCode()
        result = 31 * result + safetyType.hashCode()
        result = 31 * result + fast.hashCode()
        result = 31 * result + vanishMask.hashCode()
        result = 31 * result + resizeInfer.hashCode()
        result = 31 * result + outFormat.hashCode()
        result = 31 * result + numImages.hashCode()
        result = 31 * result + scheduler.hashCode()
        return result
    }

    /**
     * Lists every field, prompts included, in declaration order.
     */
    override fun toString(): String {
        return "RemoteInpaintConfig(prompt=$prompt, " +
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
