package com.telvivo.m2.data.model

/**
 * Holds a single flag telling whether detected data exists.
 */
data class CreatedSessionStatus (
    val hasDetectedData: Boolean
)
