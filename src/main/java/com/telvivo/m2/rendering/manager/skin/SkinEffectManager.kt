/*
 * Declares the skin editing controls: installing the drawer, showing the original and setting each
 * tool's strength.
 */
package com.telvivo.m2.rendering.manager.skin

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_utils.Releasable

interface SkinEffectManager : Releasable {

    fun init()

    fun setDrawOriginal(drawOriginal: Boolean)

    fun setMight(might: Int, type: EditorToolTypes)
}
