package com.telvivo.m2.remote_config

import com.google.android.gms.tasks.OnFailureListener
import com.telvivo.m2.logging.manager.LogData

/**
 * Logs a failed fetchAndActivate; RemoteConfigInitCompleteListener on the same task schedules the
 * next attempt.
 */
internal class RemoteConfigInitFailureListener(
    val manager: RemoteConfigManager,
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        manager.logManager.addTextToLastLog(LogData.Error("Remote config fetch failed", exception))
    }
}
