/*
 * Handles uncaught exceptions by appending each throwable as an error entry, tagged with the
 * thread's name, to the container's last log.
 */
package com.telvivo.m2.di

import com.telvivo.m2.logging.manager.LogData

class AppContainerLambda63(val container: AppContainer) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        this.container.logManager.addTextToLastLog(
            LogData.Error(
                "Uncaught exception in thread ${thread.name}",
                ex
            )
        )
    }
}
