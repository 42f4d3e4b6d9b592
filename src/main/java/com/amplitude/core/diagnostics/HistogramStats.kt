/*
 * Mutable histogram accumulator whose min and max start at opposite infinities.
 */
package com.amplitude.core.diagnostics

class HistogramStats {
    var count: Long = 0
    var sum: Double = 0.0
    var min: Double = Double.POSITIVE_INFINITY
    var max: Double = Double.NEGATIVE_INFINITY
}
