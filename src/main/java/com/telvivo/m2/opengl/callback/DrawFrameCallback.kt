/*
 * Frame-draw hook; DefaultDrawFrameCallback answers activeFrameCallback by doing nothing.
 */
package com.telvivo.m2.opengl.callback

interface DrawFrameCallback {

    fun activeFrameCallback()

    companion object {
        val DefaultDrawFrameCallback = object : DrawFrameCallback {
            override fun activeFrameCallback() = Unit
        }
    }
}
