package com.telvivo.m2.detection.manager

import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.data.model.DetectedEntityType
import kotlin.reflect.KClass

interface DetectionManager {
    /**
     * The result is the item of the type named by key, or null when nothing was detected.
     */
    suspend fun <T : Any> getDetectedItem(imageData: ImageData, key: KClass<T>, index: Int): T?
    suspend fun clear()
    fun copyStates(from: ImageData, to: ImageData)

    /**
     * Runs the detection of one type for the whole image ahead of the lookups that read it.
     */
    suspend fun detect(imageData: ImageData, type: DetectedEntityType)
}
