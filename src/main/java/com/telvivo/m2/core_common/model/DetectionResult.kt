/*
 * Models a detection as one of four states: initial, running for an image key, succeeded with
 * data, or failed.
 */
package com.telvivo.m2.core_common.model

sealed class DetectionResult<out T> {
    data object Default : DetectionResult<Nothing>()
    data class InProgress(val imageKey: String) : DetectionResult<Nothing>()
    data class Success<T>(val data: T) : DetectionResult<T>()
    data class Error(val exception: Exception) : DetectionResult<Nothing>()
}
