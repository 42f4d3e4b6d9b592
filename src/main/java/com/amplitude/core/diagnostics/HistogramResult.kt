/*
 * Summary of a histogram's count, min, max and average values.
 */
package com.amplitude.core.diagnostics

data class HistogramResult(
    val count: Long,
    val min: Double,
    val max: Double,
    val avg: Double,
)
