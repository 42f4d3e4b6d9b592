/*
 * Runs tasks one at a time on a single thread of maximum priority. Further tasks wait in the
 * caller's bounded queue, and submissions beyond its capacity are rejected by the default policy.
 */
package com.telvivo.m2.core_common.thread

import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class EditorThreadPoolExecutor(unit: TimeUnit, workQueue: ArrayBlockingQueue<Runnable>) :
    ThreadPoolExecutor(1, 1, 0, unit, workQueue) {
    init {
        this.threadFactory = ThreadFactory { r ->
            val thread = Thread(r)
            thread.priority = Thread.MAX_PRIORITY
            thread
        }
    }
}
