/*
 * Names the image file paths one makeup layer needs: a texture, lip color plus an optional extra,
 * or a mask with a color.
 */
package com.telvivo.m2.opengl.renderer.makeup

sealed interface MakeupRenderConfig {
    data class Texture(val path: String) : MakeupRenderConfig
    data class LipsData(val colorPath: String, val extraTexturePath: String?) : MakeupRenderConfig
    data class MaskWithColor(val maskPath: String, val colorPath: String) : MakeupRenderConfig
}
