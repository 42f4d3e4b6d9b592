/*
 * Declares the shape editing controls: installing the drawer, setting per-tool strength,
 * redrawing, loading render configs and showing the original.
 */
package com.telvivo.m2.rendering.manager.shape

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_utils.Releasable

interface ShapeEffectManager : Releasable {

    fun init()

    fun setMight(might: Int, type: EditorToolTypes)

    fun activateEffect(type: EditorToolTypes)

    suspend fun loadRenderConfigs(): Boolean

    fun setDrawOriginal(drawOriginal: Boolean)
}
