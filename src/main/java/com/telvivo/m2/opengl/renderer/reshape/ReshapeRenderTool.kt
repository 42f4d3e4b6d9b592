/*
 * Pairs a reshape render type with the brush radius it uses.
 */
package com.telvivo.m2.opengl.renderer.reshape

import com.telvivo.m2.rendering.model.config.ReshapeRenderType

data class ReshapeRenderTool(
    val type: ReshapeRenderType,
    val radius: Float
)
