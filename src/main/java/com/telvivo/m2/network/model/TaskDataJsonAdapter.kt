/*
 * Converts TaskData to and from a JSON object with keys id, status and wait_time, passing each
 * value to an adapter obtained from the Moshi instance. fromJson reads keys in any order into
 * locals and skips unknown ones. It then builds the object directly, or, when wait_time was
 * absent, through a reflected constructor that also takes a mask of missing parameters. That
 * constructor is looked up once and cached, and toJson writes all three keys in a fixed order.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class TaskDataJsonAdapter(moshi: Moshi) : JsonAdapter<TaskData>() {
    
  /**
   * selectName returns an index into this list, so the when branches in fromJson depend on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "status", "wait_time")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(
          String::class.java,
          emptySet(),
          "taskId"
      )

  private val statusAdapter: JsonAdapter<Status> =
      moshi.adapter(
          Status::class.java,
          emptySet(),
          "status"
      )

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(
          Long::class.javaPrimitiveType!!,
          emptySet(),
          "waitTime"
      )

  /**
   * Filled on the first call that needs defaults; volatile so other threads see the stored
   * reference, and a race only repeats the lookup.
   */
  @Volatile
    private var constructorRef: Constructor<TaskData>? = null
  override fun fromJson(reader: JsonReader): TaskData {
    var taskId: String? = null
    var status: Status? = null
    var waitTime = 0L
    // Set bits mark parameters absent from the JSON that take their default value.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> taskId = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("taskId", "id", reader)
        1 -> status = statusAdapter.fromJson(reader) ?:
            throw unexpectedNull("status", "status", reader)
        2 -> {
          waitTime = longAdapter.fromJson(reader) ?:
              throw unexpectedNull("waitTime", "wait_time", reader)
          // Clears bit 2 (value 4), the third parameter, so the mask records that waitTime came
          // from the JSON.
          mask = 0xFFFFFFFB.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all three keys present the mask equals 0xFFFFFFFB and the plain constructor runs. A
    // body lacking wait_time leaves the mask at -1 and takes the reflected path. An absent id or
    // status throws in either branch.
    if (mask == 0xFFFFFFFB.toInt()) {
      return TaskData(
          taskId = taskId ?: throw missingProperty("taskId", "id", reader),
          status = status ?: throw missingProperty("status", "status", reader),
          waitTime = waitTime
      )
    } else {
      val localConstructor: Constructor<TaskData> = this.constructorRef ?:
          TaskData::class.java.getDeclaredConstructor(String::class.java,
          Status::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          taskId ?: throw missingProperty("taskId", "id", reader),
          status ?: throw missingProperty("status", "status", reader),
          waitTime,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: TaskData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value.taskId)
    writer.name("status")
    this.statusAdapter.toJson(writer, value.status)
    writer.name("wait_time")
    this.longAdapter.toJson(writer, value.waitTime)
    writer.endObject()
  }

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("TaskData").append(')') }
}
