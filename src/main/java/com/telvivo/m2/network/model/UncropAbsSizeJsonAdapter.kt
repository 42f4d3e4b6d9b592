/*
 * Reads and writes UncropAbsSize as a JSON object with integer keys top, bottom, left and right,
 * all handled by one Int adapter. fromJson clears one mask bit per key it finds. When all four
 * keys were present it calls the constructor directly. Otherwise it calls a reflected constructor
 * that takes the mask, so the absent sides get their declared defaults. That constructor is looked
 * up once and cached, and toJson always writes all four keys.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class UncropAbsSizeJsonAdapter(moshi: Moshi) : JsonAdapter<UncropAbsSize>() {
    
  private val options: JsonReader.Options = JsonReader.Options.of("top", "bottom", "left", "right")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(
          Int::class.java,
          emptySet(),
          "top"
      )

  /**
   * Shared cache for the reflected defaults constructor; a concurrent first call just looks it up
   * twice.
   */
  @Volatile
    private var constructorRef: Constructor<UncropAbsSize>? = null
  override fun fromJson(reader: JsonReader): UncropAbsSize {
    var top = 0
    var bottom = 0
    var left = 0
    var right = 0
    // Set bits mark parameters absent from the JSON that take their default value.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          top = intAdapter.fromJson(reader) ?:
              throw unexpectedNull("top", "top", reader)
          // 0xFFFFFFFE is out of Int range, so it is a Long literal; toInt keeps the low 32 bits,
          // giving -2, which clears bit 0 for top. Each later branch clears the next bit.
          mask = mask and 0xFFFFFFFE.toInt()
        }
        1 -> {
          bottom = intAdapter.fromJson(reader) ?:
              throw unexpectedNull("bottom", "bottom", reader)
          mask = mask and 0xFFFFFFFD.toInt()
        }
        2 -> {
          left = intAdapter.fromJson(reader) ?:
              throw unexpectedNull("left", "left", reader)
          mask = mask and 0xFFFFFFFB.toInt()
        }
        3 -> {
          right = intAdapter.fromJson(reader) ?:
              throw unexpectedNull("right", "right", reader)
          mask = mask and 0xFFFFFFF7.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"top":3,"left":1} clears bits 0 and 2, leaving 0xFFFFFFFA. This check then fails,
    // and bottom and right come from their defaults through the reflected constructor.
    if (mask == 0xFFFFFFF0.toInt()) {
      return UncropAbsSize(
          top = top,
          bottom = bottom,
          left = left,
          right = right
      )
    } else {
      val localConstructor: Constructor<UncropAbsSize> = this.constructorRef ?:
          UncropAbsSize::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the looked-up signature: the four values, the mask, then null for the
      // marker parameter.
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

  override fun toJson(writer: JsonWriter, value: UncropAbsSize?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("top")
    this.intAdapter.toJson(writer, value.top)
    writer.name("bottom")
    this.intAdapter.toJson(writer, value.bottom)
    writer.name("left")
    this.intAdapter.toJson(writer, value.left)
    writer.name("right")
    this.intAdapter.toJson(writer, value.right)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("UncropAbsSize").append(')') }
}
