/*
 * Runs one of two deferred calls chosen by classId: 0 initializes the main grid of target as a
 * BaseSurfaceView.
 */
package com.telvivo.m2.opengl.view

import androidx.emoji2.text.FontRequestEmojiCompatConfig

import com.telvivo.m2.opengl.view.manager.UncropSurfaceManager

internal class BaseSurfaceViewRunnable13(private val target: UncropSurfaceManager, private val classId: Int) :
    Runnable {
    override fun run() {
        when (classId) {
            // Any classId other than 0 takes the else branch; each cast throws ClassCastException
            // when target is not of that type.
            0 -> {
                (target as BaseSurfaceView).initMainGrid()
            }
            else -> {
                (target as FontRequestEmojiCompatConfig.FontRequestMetadataLoader).loadInternal()
            }
        }
    }
}
