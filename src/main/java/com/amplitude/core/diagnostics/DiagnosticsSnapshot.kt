/*
 * Immutable bundle of diagnostics tags, counters, histograms and events; any part may be null.
 */
package com.amplitude.core.diagnostics

data class DiagnosticsSnapshot(
    val tags: Map<String, String>?,
    val counters: Map<String, Long>?,
    val histograms: Map<String, HistogramSnapshot>?,
    val events: List<DiagnosticsEvent>?,
)
