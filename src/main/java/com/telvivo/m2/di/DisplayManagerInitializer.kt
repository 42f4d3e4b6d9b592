/*
 * Looks up the platform DisplayManager system service through the application.
 */
package com.telvivo.m2.di

import android.app.Application
import android.hardware.display.DisplayManager

class DisplayManagerInitializer(private val app: Application) {
    fun initialize(): DisplayManager = app.getSystemService(DisplayManager::class.java)
}
