package com.telvivo.m2.di

import android.app.Application
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.detection.manager.DetectionManager
import com.telvivo.m2.logging.manager.LogManager

/** As AppContainerLambda8's first case: the MediaPipe detection manager over the container's asset packs. */
class DetectionManagerInitializer(private val app: Application, private val logManager: LogManager) {
    fun initialize(): DetectionManager = AppContainerLambda8((app as FaceApplication).appContainer, 0)() as DetectionManager
}
