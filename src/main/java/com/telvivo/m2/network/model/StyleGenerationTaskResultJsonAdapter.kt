/*
 * Reads and writes StyleGenerationTaskResult through Moshi. The "result" value is left untyped,
 * while the nested "error" object is handed to the StyleGenerationTaskError adapter. Neither key
 * is required, and unknown keys are skipped. Callers must check both fields, because the JSON can
 * supply either one, both or neither.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class StyleGenerationTaskResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<StyleGenerationTaskResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result", "error")

  /**
   * With Moshi's standard Any adapter, objects become maps, arrays become lists, and numbers
   * become Double. Callers must cast the result accordingly.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "result")

  /**
   * moshi.adapter returns the error type's adapter, which already tolerates a JSON null here.
   */
  private val nullableStyleGenerationTaskErrorAdapter: JsonAdapter<StyleGenerationTaskError?> =
      moshi.adapter(StyleGenerationTaskError::class.java, emptySet(), "error")

  public override fun fromJson(reader: JsonReader): StyleGenerationTaskResult {
    var result: Any? = null
    var error: StyleGenerationTaskError? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> result = nullableAnyAdapter.fromJson(reader)
        1 -> error = nullableStyleGenerationTaskErrorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields whose keys were absent stay null, so an empty object gives a result with no payload
    // and no error.
    return StyleGenerationTaskResult(
        result = result,
        error = error
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StyleGenerationTaskResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    nullableAnyAdapter.toJson(writer, value_.result)
    writer.name("error")
    // The error goes through the nested adapter, so a null error is written according to the
    // writer's null handling.
    nullableStyleGenerationTaskErrorAdapter.toJson(writer, value_.error)
    writer.endObject()
  }

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("StyleGenerationTaskResult").append(')') }
}
