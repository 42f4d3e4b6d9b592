/*
 * Supplies the current zoom factor as a Float.
 */
package com.telvivo.m2.rendering.effect

interface ZoomGetter {
    fun getZoom(): Float
}
