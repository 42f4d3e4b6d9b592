package com.telvivo.m2.opengl.shapes

import com.telvivo.m2.core_common.model.TouchData

/**
 * Handles touch input that changes the position of [T].
 */
interface ChangePositionHandler<T> {

    /**
     * Receives each touch event and updates the position from it.
     */
    fun handleTouch(touchData: TouchData)
}
