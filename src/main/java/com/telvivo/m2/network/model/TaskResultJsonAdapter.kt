/*
 * Reads and writes TaskResult as a JSON object with keys result and error, using one String
 * adapter for the required field and another for the nullable one. fromJson collects values in any
 * order, skips unknown keys and checks for a missing result only after the object is closed.
 * toJson always writes both keys, including a null error.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class TaskResultJsonAdapter(moshi: Moshi) : JsonAdapter<TaskResult>() {
    
  private val options: JsonReader.Options = JsonReader.Options.of("result", "error")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(
          String::class.java,
          emptySet(),
          "result"
      )

  /**
   * Same String type as stringAdapter, but typed nullable so a JSON null for error passes through
   * as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(
          String::class.java,
          emptySet(),
          "error"
      )

  override fun fromJson(reader: JsonReader): TaskResult {
    var result: String? = null
    var error: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> result = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("result", "result", reader)
        1 -> error = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A result key holding null already failed with unexpectedNull; only an absent key reaches
    // missingProperty here.
    return TaskResult(
        result = result ?: throw missingProperty("result", "result", reader),
        error = error
    )
  }

  override fun toJson(writer: JsonWriter, value: TaskResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    this.stringAdapter.toJson(writer, value.result)
    writer.name("error")
    this.nullableStringAdapter.toJson(writer, value.error)
    writer.endObject()
  }

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("TaskResult").append(')') }
}
