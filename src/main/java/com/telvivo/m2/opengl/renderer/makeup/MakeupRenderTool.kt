/*
 * Pairs a makeup type with the configs it draws from and an integer opacity.
 */
package com.telvivo.m2.opengl.renderer.makeup

data class MakeupRenderTool(
    val type: MakeupRenderType,
    val configs: List<MakeupRenderConfig>,
    val opacity: Int,
)
