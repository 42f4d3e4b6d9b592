/*
 * Reads and writes StyleGenerationRequestData through Moshi. fromJson collects the four known
 * keys, skips the others, and records in a bitmask which defaulted fields were actually read. If
 * both defaulted fields arrived, it calls the normal constructor. Otherwise it calls Kotlin's
 * synthetic defaults constructor, found once by reflection and then cached. toJson always writes
 * all four keys in declaration order.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class StyleGenerationRequestDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<StyleGenerationRequestData>() {
  /**
   * This caches the reflective constructor across calls and threads. If two threads race, both do
   * the same lookup, so the result is the same either way.
   */
  @Volatile
  private var constructorRef: Constructor<StyleGenerationRequestData>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("image_id", "style_id",
      "out_format", "gender")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "imageId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "gender")

  public override fun fromJson(reader: JsonReader): StyleGenerationRequestData {
    var imageId: String? = null
    var styleId: String? = null
    var outFormat: String? = null
    var gender: String? = null
    // Each cleared bit marks a defaulted parameter that was read from JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> imageId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("imageId", "image_id", reader)
        1 -> styleId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("styleId", "style_id", reader)
        2 -> {
          outFormat = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("outFormat", "out_format", reader)
          // Bit 2 (0x4) stands for the third constructor parameter, outFormat.
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          gender = nullableStringAdapter.fromJson(reader)
          // Bit 3 (0x8) stands for gender. Reading an explicit null still clears it, so the null
          // is kept and not replaced by a default.
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Starting from -1 (all ones), clearing 0x4 and 0x8 gives -13. So this branch runs only when
    // both out_format and gender were present.
    if (mask0 == -13) {
      // All defaulted parameters were present, so call the constructor directly.
      return StyleGenerationRequestData(
          imageId = imageId ?: throw Util.missingProperty("imageId", "image_id", reader),
          styleId = styleId ?: throw Util.missingProperty("styleId", "style_id", reader),
          outFormat = outFormat!!,
          gender = gender
      )
    }
    // Some defaults are needed, so go through the synthetic defaults constructor.
    val localConstructor: Constructor<StyleGenerationRequestData> = this.constructorRef
        ?: StyleGenerationRequestData::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // In the mask, set bits tell the constructor to use the declared default. For example, if only
    // gender was read, the mask is -9 and outFormat becomes ".png". The final null fills the
    // marker parameter.
    return localConstructor.newInstance(
        imageId ?: throw Util.missingProperty("imageId", "image_id", reader),
        styleId ?: throw Util.missingProperty("styleId", "style_id", reader),
        outFormat,
        gender,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StyleGenerationRequestData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("image_id")
    stringAdapter.toJson(writer, value_.imageId)
    writer.name("style_id")
    stringAdapter.toJson(writer, value_.styleId)
    writer.name("out_format")
    stringAdapter.toJson(writer, value_.outFormat)
    writer.name("gender")
    // A null gender goes through the nullable adapter. Whether the key is then emitted depends on
    // the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.gender)
    writer.endObject()
  }

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("StyleGenerationRequestData").append(')') }
}
