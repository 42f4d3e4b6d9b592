/*
 * Single-method interface, so a lambda can receive each gesture event.
 */
package com.telvivo.m2.model

import com.telvivo.m2.opengl.callback.GestureEventCallback

fun interface GestureHandler {

    fun handle(event: GestureEventCallback.Events)

}
