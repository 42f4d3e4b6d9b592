/*
 * Builds AppContainerExternalSyntheticLambda55 with app and case 0, invokes it, and casts the
 * untyped result to LogManager.
 */
package com.telvivo.m2.di

import android.app.Application
import com.telvivo.m2.logging.manager.LogManager

/** AppContainerExternalSyntheticLambda55's first case: the one DefaultLogManager. */
class LogManagerInitializer(private val app: Application) {
    fun initialize(): LogManager = AppContainerExternalSyntheticLambda55(app, 0)() as LogManager
}
