/*
 * Adds nothing to BaseBeautifyRenderer and passes the shader sources and scale straight through.
 */
package com.telvivo.m2.opengl.renderer.beautify

import com.telvivo.m2.rendering.model.shaders.ShadersSources

class BeautifyScreenRenderer(sources: ShadersSources, scale: Pair<Float, Float>) :
    BaseBeautifyRenderer(sources, scale)
