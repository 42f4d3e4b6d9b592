/*
 * Holds a task id string and an image size.
 */
package com.telvivo.m2.data.model

import android.util.Size

data class InpaintTaskData(
    val taskId: String,
    val imageSize: Size
)
