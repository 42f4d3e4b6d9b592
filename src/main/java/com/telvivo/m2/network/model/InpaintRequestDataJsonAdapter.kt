/*
 * Converts InpaintRequestData to and from a JSON object by hand, with one Moshi adapter per value
 * type shared by every property of that type. fromJson reads keys in any order into nullable
 * locals, matched by index against the options table, and builds the data class only after the
 * object ends. Because of this, a JSON null fails at once while an absent key fails at
 * construction. toJson writes all eighteen keys in one fixed order. The keys in options, the index
 * cases in fromJson and the names written in toJson must all stay in step with the @Json names on
 * the data class.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InpaintRequestDataJsonAdapter(moshi: Moshi) : JsonAdapter<InpaintRequestData>() {
    /**
     * Position in this list is the index selectName returns, so image_id is 0 and scheduler is 17.
     * The when cases in fromJson rely on this order, so inserting a key shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "image_id", "mask_id", "prompt", "negative_prompt", "guidance_scale", "steps", "strength",
        "dim", "seed", "safety_checker_th_scale", "apply_safety_checker_before_inpaint", "safety_type", "fast",
        "vanish_mask", "resize_infer", "out_format", "num_images", "scheduler"
    )

    /**
     * This one String adapter reads and writes all seven string properties, not only imageId. The
     * third argument only labels the error Moshi raises if it cannot find an adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "imageId")

    /**
     * Primitive float adapter, shared by guidanceScale and strength.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(),
        "guidanceScale"
    )

    /**
     * Shared by steps, dim, seed, checkerScale and numImages. A JSON number with a fraction, such
     * as 30.5, is rejected rather than truncated.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "steps")

    /**
     * Shared by checkerBeforeInpaint, fast, vanishMask and resizeInfer.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
        "checkerBeforeInpaint"
    )

    /**
     * Reads one JSON object and returns the data class only if all eighteen keys were present with
     * non-null values. Any other outcome throws, so a caller never receives a partly filled
     * object.
     */
    override fun fromJson(reader: JsonReader): InpaintRequestData {
        // These nullable locals record which keys have been seen, with null meaning not read yet.
        // A key that appears twice is read twice, and the later value wins.
        var imageId: String? = null
        var maskId: String? = null
        var prompt: String? = null
        var negativePrompt: String? = null
        var guidanceScale: Float? = null
        var steps: Int? = null
        var strength: Float? = null
        var dim: Int? = null
        var seed: Int? = null
        var checkerScale: Int? = null
        var checkerBeforeInpaint: Boolean? = null
        var safetyType: String? = null
        var fast: Boolean? = null
        var vanishMask: Boolean? = null
        var resizeInfer: Boolean? = null
        var outFormat: String? = null
        var numImages: Int? = null
        var scheduler: String? = null

        // Throws unless the next token opens an object.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes a matching key and returns its index in options. For an unknown
            // key it returns -1 without consuming it, which is why the -1 branch has to skip the
            // name itself.
            when (reader.selectName(options)) {
                0 -> {
                    imageId = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here, at the current path, with both the Kotlin
                    // and JSON names in the error, instead of being reported later as a missing
                    // key.
                    if (imageId == null) {
                        throw Util.unexpectedNull("imageId", "image_id", reader)
                    }
                }
                1 -> {
                    maskId = stringAdapter.fromJson(reader)
                    if (maskId == null) {
                        throw Util.unexpectedNull("maskId", "mask_id", reader)
                    }
                }
                2 -> {
                    prompt = stringAdapter.fromJson(reader)
                    if (prompt == null) {
                        throw Util.unexpectedNull("prompt", "prompt", reader)
                    }
                }
                3 -> {
                    negativePrompt = stringAdapter.fromJson(reader)
                    if (negativePrompt == null) {
                        throw Util.unexpectedNull("negativePrompt", "negative_prompt", reader)
                    }
                }
                4 -> {
                    guidanceScale = floatAdapter.fromJson(reader)
                    if (guidanceScale == null) {
                        throw Util.unexpectedNull("guidanceScale", "guidance_scale", reader)
                    }

                }
                5 -> {
                    steps = intAdapter.fromJson(reader)
                    if (steps == null) {
                        throw Util.unexpectedNull("steps", "steps", reader)
                    }
                }
                6 -> {
                    strength = floatAdapter.fromJson(reader)
                    if (strength == null) {
                        throw Util.unexpectedNull("strength", "strength", reader)
                    }
                }
                7 -> {
                    dim = intAdapter.fromJson(reader)
                    if (dim == null) {
                        throw Util.unexpectedNull("dim", "dim", reader)
                    }
                }
                8 -> {
                    seed = intAdapter.fromJson(reader)
                    if (seed == null) {
                        throw Util.unexpectedNull("seed", "seed", reader)
                    }
                }
                // The error carries both checkerScale and safety_checker_th_scale, since here the
                // Kotlin name and the key differ.
                9 -> {
                    checkerScale = intAdapter.fromJson(reader)
                    if (checkerScale == null) {
                        throw Util.unexpectedNull("checkerScale", "safety_checker_th_scale", reader)
                    }
                }
                10 -> {
                    checkerBeforeInpaint = booleanAdapter.fromJson(reader)
                    if (checkerBeforeInpaint == null) {
                        throw Util.unexpectedNull("checkerBeforeInpaint", "apply_safety_checker_before_inpaint", reader)
                    }
                }
                11 -> {
                    safetyType = stringAdapter.fromJson(reader)
                    if (safetyType == null) {
                        throw Util.unexpectedNull("safetyType", "safety_type", reader)
                    }
                }
                12 -> {
                    fast = booleanAdapter.fromJson(reader)
                    if (fast == null) {
                        throw Util.unexpectedNull("fast", "fast", reader)
                    }
                }
                13 -> {
                    vanishMask = booleanAdapter.fromJson(reader)
                    if (vanishMask == null) {
                        throw Util.unexpectedNull("vanishMask", "vanish_mask", reader)
                    }
                }
                14 -> {
                    resizeInfer = booleanAdapter.fromJson(reader)
                    if (resizeInfer == null) {
                        throw Util.unexpectedNull("resizeInfer", "resize_infer", reader)
                    }
                }
                15 -> {
                    outFormat = stringAdapter.fromJson(reader)
                    if (outFormat == null) {
                        throw Util.unexpectedNull("outFormat", "out_format", reader)
                    }
                }
                16 -> {
                    numImages = intAdapter.fromJson(reader)
                    if (numImages == null) {
                        throw Util.unexpectedNull("numImages", "num_images", reader)
                    }
                }
                17 -> {
                    scheduler = stringAdapter.fromJson(reader)
                    if (scheduler == null) {
                        throw Util.unexpectedNull("scheduler", "scheduler", reader)
                    }
                }
                -1 -> {
                    // Drops the unknown key together with its whole value, nested arrays or
                    // objects included, so extra keys are tolerated. If the reader was set to fail
                    // on unknown names, skipName throws instead.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so that an enclosing reader can continue with the next token.
        reader.endObject()

        // Any local still null here means its key never appeared. Arguments are evaluated in
        // order, so the first absent property decides the error: with both mask_id and seed
        // missing, the exception names maskId and mask_id.
        return InpaintRequestData(
            imageId = imageId ?: throw Util.missingProperty("imageId", "image_id", reader),
            maskId = maskId ?: throw Util.missingProperty("maskId", "mask_id", reader),
            prompt = prompt ?: throw Util.missingProperty("prompt", "prompt", reader),
            negativePrompt = negativePrompt ?: throw Util.missingProperty(
                "negativePrompt",
                "negative_prompt",
                reader
            ),
            guidanceScale = guidanceScale ?: throw Util.missingProperty(
                "guidanceScale",
                "guidance_scale",
                reader
            ),
            steps = steps ?: throw Util.missingProperty("steps", "steps", reader),
            strength = strength ?: throw Util.missingProperty("strength", "strength", reader),
            dim = dim ?: throw Util.missingProperty("dim", "dim", reader),
            seed = seed ?: throw Util.missingProperty("seed", "seed", reader),
            checkerScale = checkerScale ?: throw Util.missingProperty(
                "checkerScale",
                "safety_checker_th_scale",
                reader
            ),
            checkerBeforeInpaint = checkerBeforeInpaint ?: throw Util.missingProperty(
                "checkerBeforeInpaint",
                "apply_safety_checker_before_inpaint",
                reader
            ),
            safetyType = safetyType ?: throw Util.missingProperty("safetyType", "safety_type", reader),
            fast = fast ?: throw Util.missingProperty("fast", "fast", reader),
            vanishMask = vanishMask ?: throw Util.missingProperty("vanishMask", "vanish_mask", reader),
            resizeInfer = resizeInfer ?: throw Util.missingProperty("resizeInfer", "resize_infer", reader),
            outFormat = outFormat ?: throw Util.missingProperty("outFormat", "out_format", reader),
            numImages = numImages ?: throw Util.missingProperty("numImages", "num_images", reader),
            scheduler = scheduler ?: throw Util.missingProperty("scheduler", "scheduler", reader)
        )
    }

    /**
     * Writes all eighteen properties in a fixed order whatever their values. value is typed
     * nullable to fit JsonAdapter's signature, yet null is rejected just below.
     */
    override fun toJson(writer: JsonWriter, value: InpaintRequestData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name call must come before its value, or JsonWriter rejects the write. The key
        // order written here does not have to match the order in options.
        writer.beginObject()
        writer.name("image_id")
        stringAdapter.toJson(writer, value.imageId)
        writer.name("mask_id")
        stringAdapter.toJson(writer, value.maskId)
        writer.name("prompt")
        stringAdapter.toJson(writer, value.prompt)
        writer.name("negative_prompt")
        stringAdapter.toJson(writer, value.negativePrompt)
        writer.name("guidance_scale")
        floatAdapter.toJson(writer, value.guidanceScale)
        writer.name("steps")
        intAdapter.toJson(writer, value.steps)
        writer.name("strength")
        floatAdapter.toJson(writer, value.strength)
        writer.name("dim")
        intAdapter.toJson(writer, value.dim)
        writer.name("seed")
        intAdapter.toJson(writer, value.seed)
        writer.name("safety_checker_th_scale")
        intAdapter.toJson(writer, value.checkerScale)
        writer.name("apply_safety_checker_before_inpaint")
        booleanAdapter.toJson(writer, value.checkerBeforeInpaint)
        writer.name("safety_type")
        stringAdapter.toJson(writer, value.safetyType)
        writer.name("fast")
        booleanAdapter.toJson(writer, value.fast)
        writer.name("vanish_mask")
        booleanAdapter.toJson(writer, value.vanishMask)
        writer.name("resize_infer")
        booleanAdapter.toJson(writer, value.resizeInfer)
        writer.name("out_format")
        stringAdapter.toJson(writer, value.outFormat)
        writer.name("num_images")
        intAdapter.toJson(writer, value.numImages)
        writer.name("scheduler")
        stringAdapter.toJson(writer, value.scheduler)
        writer.endObject()
    }

    /**
     * This label is what appears when the adapter is printed, for example in logs.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(InpaintRequestData)"
    }
}
