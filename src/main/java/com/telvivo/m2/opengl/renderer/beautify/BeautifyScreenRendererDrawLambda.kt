/*
 * A no-op draw callback: invoking it sets no uniforms and binds no textures.
 */
package com.telvivo.m2.opengl.renderer.beautify

object BeautifyScreenRendererDrawLambda : (() -> Unit) {
    override fun invoke() {}
}
