/*
 * Defers MainSurfaceView.initMainGrid until run is called.
 */
package com.telvivo.m2.opengl.view

internal class InitMainGridRunnable(private val view: MainSurfaceView) : Runnable {

    override fun run() {
        view.initMainGrid()
    }
}
