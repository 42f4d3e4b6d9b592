/*
 * Function value that wraps each FloatBuffer in a new DetectedItem.BackgroundItem.
 */
package com.telvivo.m2.detection.manager

import com.telvivo.m2.detection.entities.DetectedItem
import java.nio.FloatBuffer

private val backgroundItemFactory: (FloatBuffer) -> DetectedItem.BackgroundItem = {
    DetectedItem.BackgroundItem(it)
}
