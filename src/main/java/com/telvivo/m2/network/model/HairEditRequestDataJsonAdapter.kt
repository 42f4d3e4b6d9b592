/*
 * Converts HairEditRequestData to and from JSON with thirteen required keys: five strings, three
 * floats and four ints that are not nullable. fromJson reads the keys in any order and records
 * each value in a nullable local by its index in options. After endObject it builds the data
 * class, throwing for the first absent key in constructor order. Any key given as an explicit JSON
 * null throws as soon as it is read. toJson writes every key in the same order as options. Three
 * delegate adapters obtained from the supplied Moshi do the per-value reading and writing.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HairEditRequestDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HairEditRequestData>() {
  /**
   * Indices 0 to 12 in this list are the numbers the when in fromJson matches on. Adding a key
   * means appending it here and adding both a branch and a constructor argument.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("image_id", "mask_id",
      "face_adapter_image_id", "prompt", "prompt_negative", "guidance_scale",
      "num_inference_steps", "height", "width", "strength", "ip_adapter_scale",
      "seed", "output_image_extension")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "imageId")

  /**
   * Float::class.javaPrimitiveType is float, which Kotlin always provides, so the !! cannot fail.
   * Every float field, not just guidanceScale, shares this adapter.
   */
  private val floatAdapter: JsonAdapter<Float> =
      moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "guidanceScale")

  /**
   * Shared by steps, height, width and seed. Reading an int fails for a number that is not a whole
   * int, such as 2.5 for height.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "steps")

  /**
   * Every holder starts as null, so after the loop null means the key was never seen.
   */
  public override fun fromJson(reader: JsonReader): HairEditRequestData {
    var imageId: String? = null
    var maskId: String? = null
    var face_adapter_image_id: String? = null
    var prompt: String? = null
    var negativePrompt: String? = null
    var guidanceScale: Float? = null
    var steps: Int? = null
    var height: Int? = null
    var width: Int? = null
    var strength: Float? = null
    var ip_adapter_scale: Float? = null
    var seed: Int? = null
    var outFormat: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys outside options are skipped, name and value, so extra fields in the incoming JSON do
      // not stop parsing.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          // An explicit null fails at once, with an error naming both the Kotlin property imageId
          // and the JSON key image_id. All twelve other branches follow the same pattern.
          imageId =
              this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageId",
                  "image_id", reader)
        }

        1 -> {
          maskId =
              this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maskId",
                  "mask_id", reader)
        }

        2 -> {
          face_adapter_image_id =
              this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("face_adapter_image_id",
                  "face_adapter_image_id", reader)
        }

        3 -> {
          prompt =
              this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prompt",
                  "prompt", reader)
        }

        4 -> {
          negativePrompt =
              this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("negativePrompt", "prompt_negative", reader)
        }

        5 -> {
          // guidanceScale, strength and ip_adapter_scale go through the float adapter. A JSON
          // value such as 7.5 becomes 7.5f.
          guidanceScale =
              this.floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("guidanceScale", "guidance_scale", reader)
        }

        6 -> {
          steps =
              this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("steps",
                  "num_inference_steps", reader)
        }

        7 -> {
          height =
              this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
                  "height", reader)
        }

        8 -> {
          width =
              this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width",
                  "width", reader)
        }

        9 -> {
          strength =
              this.floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("strength",
                  "strength", reader)
        }

        10 -> {
          ip_adapter_scale =
              this.floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ip_adapter_scale", "ip_adapter_scale", reader)
        }

        11 -> {
          seed =
              this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seed",
                  "seed", reader)
        }

        12 -> {
          outFormat =
              this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("outFormat", "output_image_extension", reader)
        }
      }
    }
    reader.endObject()
    // The elvis checks run in argument order. If both mask_id and seed are absent, the error
    // reports maskId.
    return HairEditRequestData(
        imageId = imageId ?: throw Util.missingProperty("imageId", "image_id", reader),
        maskId = maskId ?: throw Util.missingProperty("maskId", "mask_id", reader),
        face_adapter_image_id = face_adapter_image_id ?: throw Util.missingProperty("face_adapter_image_id", "face_adapter_image_id", reader),
        prompt = prompt ?: throw Util.missingProperty("prompt", "prompt", reader),
        negativePrompt = negativePrompt ?: throw Util.missingProperty("negativePrompt", "prompt_negative", reader),
        guidanceScale = guidanceScale ?: throw Util.missingProperty("guidanceScale", "guidance_scale", reader),
        steps = steps ?: throw Util.missingProperty("steps", "num_inference_steps", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader),
        width = width ?: throw Util.missingProperty("width", "width", reader),
        strength = strength ?: throw Util.missingProperty("strength", "strength", reader),
        ip_adapter_scale = ip_adapter_scale ?: throw Util.missingProperty("ip_adapter_scale", "ip_adapter_scale", reader),
        seed = seed ?: throw Util.missingProperty("seed", "seed", reader),
        outFormat = outFormat ?: throw Util.missingProperty("outFormat", "output_image_extension", reader),
    )
  }

  /**
   * A null value is refused with a pointer to nullSafe(). Otherwise the output always contains all
   * thirteen keys, since none of the fields can be null.
   */
  public override fun toJson(writer: JsonWriter, value_: HairEditRequestData?) {
    requireNotNull(value_) {
      "value_ was null! Wrap in .nullSafe() to write nullable values."
    }
    writer.beginObject()
    writer.name("image_id")
    this.stringAdapter.toJson(writer, value_.imageId)
    writer.name("mask_id")
    this.stringAdapter.toJson(writer, value_.maskId)
    writer.name("face_adapter_image_id")
    this.stringAdapter.toJson(writer, value_.face_adapter_image_id)
    writer.name("prompt")
    this.stringAdapter.toJson(writer, value_.prompt)
    writer.name("prompt_negative")
    this.stringAdapter.toJson(writer, value_.negativePrompt)
    writer.name("guidance_scale")
    this.floatAdapter.toJson(writer, value_.guidanceScale)
    writer.name("num_inference_steps")
    this.intAdapter.toJson(writer, value_.steps)
    writer.name("height")
    this.intAdapter.toJson(writer, value_.height)
    writer.name("width")
    this.intAdapter.toJson(writer, value_.width)
    writer.name("strength")
    this.floatAdapter.toJson(writer, value_.strength)
    writer.name("ip_adapter_scale")
    this.floatAdapter.toJson(writer, value_.ip_adapter_scale)
    writer.name("seed")
    this.intAdapter.toJson(writer, value_.seed)
    writer.name("output_image_extension")
    this.stringAdapter.toJson(writer, value_.outFormat)
    writer.endObject()
  }

  /**
   * The capacity 41 matches the output length: 21 characters for "GeneratedJsonAdapter(", 19 for
   * "HairEditRequestData" and 1 for ")".
   */
  public override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(")
    append("HairEditRequestData")
    append(')')
  }
}
