package com.telvivo.m2.detection.manager

import com.telvivo.m2.core_common.model.ImageData
import kotlin.reflect.KClass

interface DetectionManager {
    /**
     * The result is Any?, so callers must cast it to the type named by key.
     */
    suspend fun getDetectedItem(imageData: ImageData, key: KClass<*>, index: Int): Any?
    suspend fun clear()
    fun copyStates(from: ImageData, to: ImageData)
}
