/*
 * Releasable drawer with separate init and draw steps.
 */
package com.telvivo.m2.rendering.effect

import com.telvivo.m2.core_utils.Releasable

interface GlEffectDrawer : Releasable {

    fun init()

    fun draw()

}
