/*
 * Callback that receives each gesture type with its touch data.
 */
package com.telvivo.m2.ui.gesture

import com.telvivo.m2.core_common.model.TouchData

fun interface GestureListener {
    fun onGestureEvent(type: GestureType, touchData: TouchData)
}
