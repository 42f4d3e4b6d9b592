/*
 * Converts FileMetadata to and from a JSON object with the keys id, name, created and group_id.
 * fromJson reads the object's keys in any order and matches each one by its index in the options
 * table. It stores the values in local nullable holders and builds FileMetadata only after
 * endObject. It throws if id, name or created is missing or null. toJson writes the four keys in a
 * fixed order, using two string adapters taken from the supplied Moshi instance.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FileMetadataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FileMetadata>() {
  /**
   * The position of each name here is the number that the when branches in fromJson switch on, so
   * reordering this list also means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "created",
      "group_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "imageId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "groupId")

  public override fun fromJson(reader: JsonReader): FileMetadata {
    var imageId: String? = null
    var name: String? = null
    var creationDatetime: String? = null
    var groupId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          imageId =
              this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageId",
                  "id", reader)
        }

        1 -> {
          name =
              this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                  "name", reader)
        }

        2 -> {
          creationDatetime =
              this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creationDatetime", "created", reader)
        }

        // group_id is the only optional key: whether it is absent or an explicit null, groupId
        // stays null instead of throwing.
        3 -> groupId = this.nullableStringAdapter.fromJson(reader)
        -1 -> {
          // For an unknown key, skipName drops the name and skipValue drops the value it
          // names.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked only here, after the whole object has been read, so a repeated key does
    // not throw; its last value simply wins.
    return FileMetadata(
        imageId = imageId ?: throw Util.missingProperty("imageId", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        creationDatetime = creationDatetime ?: throw Util.missingProperty("creationDatetime",
            "created", reader),
        groupId = groupId,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FileMetadata?) {
    // A null value is refused here; callers that must write null wrap this adapter with
    // nullSafe(), as the message says.
    requireNotNull(value_) {
      "value_ was null! Wrap in .nullSafe() to write nullable values."
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.imageId)
    writer.name("name")
    this.stringAdapter.toJson(writer, value_.name)
    writer.name("created")
    this.stringAdapter.toJson(writer, value_.creationDatetime)
    writer.name("group_id")
    this.nullableStringAdapter.toJson(writer, value_.groupId)
    writer.endObject()
  }

  /**
   * The capacity 34 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 12 for "FileMetadata" and 1 for ")".
   */
  public override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(")
    append("FileMetadata")
    append(')')
  }
}
