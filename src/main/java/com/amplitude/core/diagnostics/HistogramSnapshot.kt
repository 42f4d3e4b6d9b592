/*
 * Histogram summary that carries a running sum rather than an average.
 */
package com.amplitude.core.diagnostics

data class HistogramSnapshot(
    val count: Long,
    val min: Double,
    val max: Double,
    val sum: Double,
)
