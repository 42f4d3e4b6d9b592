package com.telvivo.m2.di

import android.app.Application
import com.telvivo.m2.logging.manager.DefaultLogManager
import com.telvivo.m2.logging.manager.LogManager

/** As AppContainerExternalSyntheticLambda55's first case: the one DefaultLogManager. */
class LogManagerInitializer(private val app: Application) {
    fun initialize(): LogManager = DefaultLogManager
}
