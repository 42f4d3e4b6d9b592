/*
 * Suspends until the state flow holds a Success or Error, skipping InProgress and Default, and
 * returns that value. Returns null if first throws NoSuchElementException.
 */
@file:JvmName("DetectionResultKt")

package com.telvivo.m2.core_common.model.detection

import java.util.NoSuchElementException

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

/**
 * Public functions
 */
suspend fun StateFlow<DetectionResult<*>>.firstSuccessOrError(): DetectionResult<*>? {
    return try {
        first { it is DetectionResult.Success<*> || it is DetectionResult.Error }
    } catch (e: NoSuchElementException) {
        e.printStackTrace()
        null
    }
}
