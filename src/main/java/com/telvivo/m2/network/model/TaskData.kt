/*
 * Task record holding an id, a status and a wait_time. If not given, wait_time defaults to 0.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskData(
  @Json(name = "id")
  val taskId: String,

  @Json(name = "status")
  val status: Status,

  @Json(name = "wait_time")
  val waitTime: Long = 0L,
)
