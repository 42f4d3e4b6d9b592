/*
 * Function value that wraps each FloatBuffer in a new DetectedItem.HairItem.
 */
package com.telvivo.m2.detection.manager

import com.telvivo.m2.detection.entities.DetectedItem
import java.nio.FloatBuffer

private val hairItemFactory: (FloatBuffer) -> DetectedItem.HairItem = {
    DetectedItem.HairItem(it)
}
