package com.telvivo.m2.detection.utils

object ConcurrencyUtils {
    // 1 thread for up to 2 cores, 2 threads for 3-4 cores, 4 threads above that
    val optimalThreadCount by lazy {
        // Read once on first access; later core-count changes are not picked up.
        val availableProcessors = Runtime.getRuntime().availableProcessors()
        if (availableProcessors <= 2) 1 else if (availableProcessors > 4) 4 else 2
    }

    @JvmName("optimalThreadCountOf")
    fun getOptimalThreadCount(): Int = optimalThreadCount
}
