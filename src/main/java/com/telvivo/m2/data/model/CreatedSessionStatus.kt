package com.telvivo.m2.data.model

/**
 * Holds a single flag telling whether the session's detections succeeded.
 */
data class CreatedSessionStatus (
    val isDetectionSuccessful: Boolean
) {
    companion object {
        /** A session whose detections succeeded. */
        val SUCCESS = CreatedSessionStatus(isDetectionSuccessful = true)
    }
}
