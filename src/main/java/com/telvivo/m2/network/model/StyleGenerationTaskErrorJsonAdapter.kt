/*
 * Reads and writes StyleGenerationTaskError through Moshi. Each of the three string fields is
 * optional: a missing key, an explicit null or an unknown key never causes an error when reading.
 * toJson writes all three keys in a fixed order, and it rejects only a null top-level value.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class StyleGenerationTaskErrorJsonAdapter(moshi: Moshi) :
    JsonAdapter<StyleGenerationTaskError>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "subtype", "description")

  /**
   * A single nullable string adapter serves all three fields. The "type" label only names the
   * first field.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  public override fun fromJson(reader: JsonReader): StyleGenerationTaskError {
    var type: String? = null
    var subtype: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = nullableStringAdapter.fromJson(reader)
        1 -> subtype = nullableStringAdapter.fromJson(reader)
        // Because there is no bitmask or missing-property check, a duplicated key simply keeps its
        // last value.
        2 -> description = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key that never appeared leaves its field null, so an empty object gives an error with
    // all fields null.
    return StyleGenerationTaskError(
        type = type,
        subtype = subtype,
        description = description
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StyleGenerationTaskError?) {
    // A null error object must be handled through nullSafe(), as in the nested use by the task
    // result adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("subtype")
    nullableStringAdapter.toJson(writer, value_.subtype)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("StyleGenerationTaskError").append(')') }
}
