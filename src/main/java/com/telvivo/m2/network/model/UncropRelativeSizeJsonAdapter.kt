/*
 * Reads and writes UncropRelativeSize as a JSON object with float keys top, bottom, left and
 * right, all handled by one Float adapter. fromJson records each key it finds by clearing a mask
 * bit. It then picks the direct constructor when all four were present. Otherwise it picks a
 * cached reflected constructor that applies defaults for the bits still set. toJson writes every
 * key in the same order and rejects a null instance.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class UncropRelativeSizeJsonAdapter(moshi: Moshi) : JsonAdapter<UncropRelativeSize>() {
    
  private val options: JsonReader.Options = JsonReader.Options.of("top", "bottom", "left", "right")

  private val floatAdapter: JsonAdapter<Float> =
      moshi.adapter(
          Float::class.java,
          emptySet(),
          "top"
      )

  /**
   * Filled on the first call that needs defaults and reused on later calls.
   */
  @Volatile
    private var constructorRef: Constructor<UncropRelativeSize>? = null
  override fun fromJson(reader: JsonReader): UncropRelativeSize {
    var top = 0.0f
    var bottom = 0.0f
    var left = 0.0f
    var right = 0.0f
    // Set bits mark parameters absent from the JSON that take their default value.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          top = floatAdapter.fromJson(reader) ?:
              throw unexpectedNull("top", "top", reader)
          // Each key clears its own bit: top bit 0, bottom bit 1, left bit 2, right bit 3. A
          // repeated key clears the same bit again, and its last value wins.
          mask = mask and 0xFFFFFFFE.toInt()
        }
        1 -> {
          bottom = floatAdapter.fromJson(reader) ?:
              throw unexpectedNull("bottom", "bottom", reader)
          mask = mask and 0xFFFFFFFD.toInt()
        }
        2 -> {
          left = floatAdapter.fromJson(reader) ?:
              throw unexpectedNull("left", "left", reader)
          mask = mask and 0xFFFFFFFB.toInt()
        }
        3 -> {
          right = floatAdapter.fromJson(reader) ?:
              throw unexpectedNull("right", "right", reader)
          mask = mask and 0xFFFFFFF7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the low four bits are ever cleared, so 0xFFFFFFF0 means every key appeared. Example:
    // {"right":0.5} clears bit 3 only, giving 0xFFFFFFF7, and the other three sides take their
    // defaults.
    if (mask == 0xFFFFFFF0.toInt()) {
      // All parameters, including those with default values, are present -- fast path
      return UncropRelativeSize(
          top = top,
          bottom = bottom,
          left = left,
          right = right
      )
    } else {
      // The parameter types are the four floats, the Int mask and the marker type from Moshi's
      // Util, in that order.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          UncropRelativeSize::class.java.getDeclaredConstructor(Float::class.javaPrimitiveType,
          Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          top,
          bottom,
          left,
          right,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: UncropRelativeSize?) {
    // Without nullSafe, a null instance fails here before any JSON is written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("top")
    this.floatAdapter.toJson(writer, value.top)
    writer.name("bottom")
    this.floatAdapter.toJson(writer, value.bottom)
    writer.name("left")
    this.floatAdapter.toJson(writer, value.left)
    writer.name("right")
    this.floatAdapter.toJson(writer, value.right)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("UncropRelativeSize").append(')') }
}
