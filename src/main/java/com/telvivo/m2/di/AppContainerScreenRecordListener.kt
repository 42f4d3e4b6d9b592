/*
 * Forwards display additions and removals to two supplied callbacks and ignores the display id.
 * Display changes do nothing.
 */
package com.telvivo.m2.di

import android.hardware.display.DisplayManager

class AppContainerScreenRecordListener(
    val onDetectExternalDisplay: () -> Unit,
    val onRemoveExternalDisplay: () -> Unit
) : DisplayManager.DisplayListener {
    override fun onDisplayAdded(displayId: Int) {
        onDetectExternalDisplay()
    }

    override fun onDisplayRemoved(displayId: Int) {
        onRemoveExternalDisplay()
    }

    override fun onDisplayChanged(displayId: Int) {
    }
}
