/*
 * Receives pan, scale and rotation values and a tool enable flag.
 */
package com.telvivo.m2.opengl.callback

import com.otaliastudios.zoom.AbsolutePoint

interface BackgroundCallBack {
    fun setPan(pan: AbsolutePoint)

    fun toolChanged(enable: Boolean)

    fun setScale(scale: Float)

    fun setRotation(rotation: Float)
}
