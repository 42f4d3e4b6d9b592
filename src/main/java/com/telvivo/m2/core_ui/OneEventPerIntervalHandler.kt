/*
 * Runs a given lambda only if delay milliseconds have elapsed since the last run it allowed.
 * Rejected events are dropped, not queued.
 */
package com.telvivo.m2.core_ui

import android.os.SystemClock

class OneEventPerIntervalHandler(
    private val delay: Int
) {
    private var lastEventTime: Long = 0

    fun processEvent(event: () -> Unit) {
        if (SystemClock.elapsedRealtime() - lastEventTime < delay) {
            return
        }
        lastEventTime = SystemClock.elapsedRealtime()
        event()
    }
}
