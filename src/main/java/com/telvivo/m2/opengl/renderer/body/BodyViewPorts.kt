/*
 * Holds base and scaled sizes; BodyTanEffect sizes framebuffers from base.
 */
package com.telvivo.m2.opengl.renderer.body

import android.util.Size

internal data class BodyViewPorts(val base: Size, val scaled: Size)
