/*
 * Models a detection outcome: data on success, an exception on error, an image key while in
 * progress, or a payload-free Default state.
 */
package com.telvivo.m2.core_common.model.detection

sealed class DetectionResult<out T> {
    data class Success<out T>(val data: T) : DetectionResult<T>()
    data class Error(val exception: Exception) : DetectionResult<Nothing>()
    data class InProgress(val imageKey: String) : DetectionResult<Nothing>()
    data object Default : DetectionResult<Nothing>()
}
