/*
 * Reads and writes InterrogateRequestData as a JSON object with a single key, "image_id", through
 * Moshi. fromJson walks the object's keys and ignores any key it does not know. It fails if
 * image_id is given as null or is absent. toJson writes back that one key.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class InterrogateRequestDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<InterrogateRequestData>() {
  /**
   * selectName maps "image_id" to index 0 and any other key to -1, which drives the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("image_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(), "imageId"
  )

  public override fun fromJson(reader: JsonReader): InterrogateRequestData {
    var imageId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once. If the key appears twice, the later value replaces
        // the earlier one.
        0 -> imageId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("imageId", "image_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This check only catches a key that never appeared, so its error differs from the null error
    // raised above.
    return InterrogateRequestData(
        imageId = imageId ?: throw Util.missingProperty("imageId", "image_id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: InterrogateRequestData?) {
    // This adapter rejects a null value itself; nullable use needs the nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("image_id")
    stringAdapter.toJson(writer, value_.imageId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("InterrogateRequestData").append(')') }
}
