/*
 * Converts UncropRequestData to and from a JSON object with twenty snake_case keys, all of them
 * required. The constructor asks the Moshi instance once for one adapter per value type, and every
 * property of that type shares that adapter, including the two nested padding size objects.
 * fromJson reads keys in any order into nullable locals by matching names against one option
 * table, and builds the object only after the whole JSON object is consumed. toJson writes every
 * key back in the table's order. Unknown keys are skipped, while a JSON null or an absent key
 * raises an error naming both the Kotlin property and the JSON key.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

/**
 * Its only fields are the option table and the resolved adapters, all read-only vals. The Moshi
 * instance is used only during construction, to look those adapters up.
 */
class UncropRequestDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UncropRequestData>() {
    /**
     * A name's position in this list is its branch number in fromJson's when: image_id is 0,
     * sdxl_guidance_scale is 6 and use_super_resolution is 19. Inserting or reordering a name
     * shifts every later index, so the when branches must be renumbered to match, or values land
     * in the wrong locals.
     */
    private val options: Options =
        Options.of(
            "image_id",
            "prompt",
            "pad_size_relative",
            "pad_size_abs",
            "scheduler",
            "sdxl_negative_prompt",
            "sdxl_guidance_scale",
            "sdxl_steps",
            "sdxl_strength",
            "sdxl_dim",
            "sdxl_seed",
            "sd2_negative_prompt",
            "sd2_guidance_scale",
            "sd2_steps",
            "sd2_strength",
            "sd2_dim",
            "sd2_seed",
            "fast",
            "out_format",
            "use_super_resolution",
        )

    /**
     * One String adapter serves all six string properties: image_id, prompt, scheduler, both
     * negative prompts and out_format. The last argument only names the first property it was
     * requested for and does not tie the adapter to it.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "imageId",
        )

    /**
     * Reading and writing pad_size_relative is delegated entirely to the adapter Moshi resolves
     * for UncropRelativeSize.
     */
    private val uncropRelativeSizeAdapter: JsonAdapter<UncropRelativeSize> =
        moshi.adapter(
            UncropRelativeSize::class.java,
            emptySet(),
            "relativeSize",
        )

    /**
     * Reading and writing pad_size_abs is delegated entirely to the adapter Moshi resolves for
     * UncropAbsSize.
     */
    private val uncropAbsSizeAdapter: JsonAdapter<UncropAbsSize> =
        moshi.adapter(
            UncropAbsSize::class.java,
            emptySet(),
            "absSize",
        )

    /**
     * Requested for the primitive float type, for which javaPrimitiveType is never null, so the !!
     * cannot fail. It is shared by the two guidance scale and the two strength properties.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(
            Float::class.javaPrimitiveType!!,
            emptySet(),
            "sdxlGuidanceScale",
        )

    /**
     * Shared by the six step, dim and seed properties of both the sdxl and sd2 groups.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "sdxlSteps",
        )

    /**
     * Shared by the two boolean properties, fast and use_super_resolution.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "fast",
        )

    /**
     * Expects the reader at the start of an object and leaves it just past that object's end. A
     * null local means the key has not been seen yet. A repeated key overwrites the earlier value,
     * so for {"prompt":"a","prompt":"b"} the stored prompt is "b".
     */
    override fun fromJson(reader: JsonReader): UncropRequestData {
        reader.beginObject()
        var imageId: String? = null
        var prompt: String? = null
        var relativeSize: UncropRelativeSize? = null
        var absSize: UncropAbsSize? = null
        var scheduler: String? = null
        var sdxlNegativePrompt: String? = null
        var sdxlGuidanceScale: Float? = null
        var sdxlSteps: Int? = null
        var sdxlStrength: Float? = null
        var sdxlDim: Int? = null
        var sdxlSeed: Int? = null
        var sd2NegativePrompt: String? = null
        var sd2GuidanceScale: Float? = null
        var sd2Steps: Int? = null
        var sd2Strength: Float? = null
        var sd2Dim: Int? = null
        var sd2Seed: Int? = null

        var fast: Boolean? = null
        var outFormat: String? = null
        var useSuperResolution: Boolean? = null
        // Loops until the object's closing brace. selectName consumes a matched name, so each
        // numbered branch only has to read the value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key that is not in the option table, such as "extra", gets -1. Its name
                    // and then its whole value, even a nested object or array, are skipped, so the
                    // next pass starts at the following key.
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for a known key fails here at once with unexpectedNull, naming the
                // property and the key. The local is never left null, so a null value is not
                // reported later as a missing property.
                0 ->
                    imageId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "imageId",
                                "image_id",
                                reader,
                            )

                1 ->
                    prompt =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "prompt",
                                "prompt",
                                reader,
                            )

                // The nested object is parsed in place by its own adapter, which must consume
                // exactly that value so the loop resumes at the next key.
                2 ->
                    relativeSize =
                        uncropRelativeSizeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "relativeSize",
                                "pad_size_relative",
                                reader,
                            )

                3 ->
                    absSize =
                        uncropAbsSizeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "absSize",
                                "pad_size_abs",
                                reader,
                            )

                4 ->
                    scheduler =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "scheduler",
                                "scheduler",
                                reader,
                            )

                5 ->
                    sdxlNegativePrompt =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "sdxlNegativePrompt",
                                "sdxl_negative_prompt",
                                reader,
                            )

                // Guidance scale and strength values of both groups go through the same float
                // adapter, so any change to number parsing affects all four.
                6 ->
                    sdxlGuidanceScale =
                        floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "sdxlGuidanceScale",
                                "sdxl_guidance_scale",
                                reader,
                            )

                7 ->
                    sdxlSteps =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "sdxlSteps",
                                "sdxl_steps",
                                reader,
                            )

                8 ->
                    sdxlStrength =
                        floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "sdxlStrength",
                                "sdxl_strength",
                                reader,
                            )

                9 ->
                    sdxlDim =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "sdxlDim",
                                "sdxl_dim",
                                reader,
                            )

                10 ->
                    sdxlSeed =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "sdxlSeed",
                                "sdxl_seed",
                                reader,
                            )

                11 ->
                    sd2NegativePrompt =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "sd2NegativePrompt",
                                "sd2_negative_prompt",
                                reader,
                            )

                12 ->
                    sd2GuidanceScale =
                        floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "sd2GuidanceScale",
                                "sd2_guidance_scale",
                                reader,
                            )

                13 ->
                    sd2Steps =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "sd2Steps",
                                "sd2_steps",
                                reader,
                            )

                14 ->
                    sd2Strength =
                        floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "sd2Strength",
                                "sd2_strength",
                                reader,
                            )

                15 ->
                    sd2Dim =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "sd2Dim",
                                "sd2_dim",
                                reader,
                            )

                16 ->
                    sd2Seed =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "sd2Seed",
                                "sd2_seed",
                                reader,
                            )

                // Only JSON true or false is read here. A null value throws, as in every other
                // branch.
                17 ->
                    fast =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("fast", "fast", reader)

                18 ->
                    outFormat =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "outFormat",
                                "out_format",
                                reader,
                            )

                19 ->
                    useSuperResolution =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "useSuperResolution",
                                "use_super_resolution",
                                reader,
                            )

            }
        }
        // Closing the object before the checks below means a missing key is reported only after
        // the whole object has been consumed.
        reader.endObject()
        // Arguments are evaluated in the order written, and the first throw stops evaluation. So
        // if both prompt and scheduler are absent, the error names prompt and the later keys are
        // never checked.
        return UncropRequestData(
            imageId = imageId ?: throw Util.missingProperty(
                "imageId",
                "image_id",
                reader
            ),
            prompt = prompt ?: throw Util.missingProperty(
                "prompt",
                "prompt",
                reader
            ),
            relativeSize = relativeSize ?: throw Util.missingProperty(
                "relativeSize", "pad_size_relative",
                reader
            ),
            absSize = absSize ?: throw Util.missingProperty(
                "absSize", "pad_size_abs",
                reader
            ),
            scheduler = scheduler ?: throw Util.missingProperty(
                "scheduler", "scheduler", reader
            ),
            sdxlNegativePrompt = sdxlNegativePrompt ?: throw Util.missingProperty(
                "sdxlNegativePrompt", "sdxl_negative_prompt", reader
            ),
            sdxlGuidanceScale = sdxlGuidanceScale ?: throw Util.missingProperty(
                "sdxlGuidanceScale", "sdxl_guidance_scale", reader
            ),
            sdxlSteps = sdxlSteps ?: throw Util.missingProperty(
                "sdxlSteps", "sdxl_steps", reader
            ),
            sdxlStrength = sdxlStrength ?: throw Util.missingProperty(
                "sdxlStrength", "sdxl_strength", reader
            ),
            sdxlDim = sdxlDim ?: throw Util.missingProperty(
                "sdxlDim", "sdxl_dim", reader
            ),
            sdxlSeed = sdxlSeed ?: throw Util.missingProperty(
                "sdxlSeed", "sdxl_seed", reader
            ),
            sd2NegativePrompt = sd2NegativePrompt ?: throw Util.missingProperty(
                "sd2NegativePrompt", "sd2_negative_prompt", reader
            ),
            sd2GuidanceScale = sd2GuidanceScale ?: throw Util.missingProperty(
                "sd2GuidanceScale", "sd2_guidance_scale", reader
            ),
            sd2Steps = sd2Steps ?: throw Util.missingProperty(
                "sd2Steps", "sd2_steps", reader
            ),
            sd2Strength = sd2Strength ?: throw Util.missingProperty(
                "sd2Strength", "sd2_strength", reader
            ),
            sd2Dim = sd2Dim ?: throw Util.missingProperty(
                "sd2Dim", "sd2_dim", reader
            ),
            sd2Seed = sd2Seed ?: throw Util.missingProperty(
                "sd2Seed", "sd2_seed", reader
            ),
            fast = fast ?: throw Util.missingProperty("fast", "fast", reader),
            outFormat = outFormat ?: throw Util.missingProperty(
                "outFormat", "out_format", reader
            ),
            useSuperResolution = useSuperResolution ?: throw Util.missingProperty("useSuperResolution", "use_super_resolution", reader)

        )
    }

    /**
     * Writes all twenty keys on every call, in the same order as the option table. Output from
     * this method therefore has none of the keys whose absence fromJson rejects.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: UncropRequestData?,
    ) {
        // A null value is refused rather than written as JSON null. As the message says, callers
        // that need null output must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name and value below must sit between beginObject and endObject, and each name
        // call must be followed by exactly one value.
        writer.beginObject()
        writer.name("image_id")
        stringAdapter.toJson(writer, value_.imageId)
        writer.name("prompt")
        stringAdapter.toJson(writer, value_.prompt)
        writer.name("pad_size_relative")
        uncropRelativeSizeAdapter.toJson(writer, value_.relativeSize)
        writer.name("pad_size_abs")
        uncropAbsSizeAdapter.toJson(writer, value_.absSize)
        writer.name("scheduler")
        stringAdapter.toJson(writer, value_.scheduler)
        writer.name("sdxl_negative_prompt")
        stringAdapter.toJson(writer, value_.sdxlNegativePrompt)
        writer.name("sdxl_guidance_scale")
        floatAdapter.toJson(writer, value_.sdxlGuidanceScale)
        writer.name("sdxl_steps")
        intAdapter.toJson(writer, value_.sdxlSteps)
        writer.name("sdxl_strength")
        floatAdapter.toJson(writer, value_.sdxlStrength)
        writer.name("sdxl_dim")
        intAdapter.toJson(writer, value_.sdxlDim)
        writer.name("sdxl_seed")
        intAdapter.toJson(writer, value_.sdxlSeed)
        writer.name("sd2_negative_prompt")
        stringAdapter.toJson(writer, value_.sd2NegativePrompt)
        writer.name("sd2_guidance_scale")
        floatAdapter.toJson(writer, value_.sd2GuidanceScale)
        writer.name("sd2_steps")
        intAdapter.toJson(writer, value_.sd2Steps)
        writer.name("sd2_strength")
        floatAdapter.toJson(writer, value_.sd2Strength)
        writer.name("sd2_dim")
        intAdapter.toJson(writer, value_.sd2Dim)
        writer.name("sd2_seed")
        intAdapter.toJson(writer, value_.sd2Seed)
        writer.name("fast")
        booleanAdapter.toJson(writer, value_.fast)
        writer.name("out_format")
        stringAdapter.toJson(writer, value_.outFormat)
        writer.name("use_super_resolution")
        booleanAdapter.toJson(writer, value_.useSuperResolution)
        writer.endObject()
    }

    /**
     * Capacity 39 is exactly the length of the result, GeneratedJsonAdapter(UncropRequestData): 21
     * characters of prefix, 17 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("UncropRequestData")
        append(')')
    }
}
