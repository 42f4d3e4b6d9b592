/*
 * Supplies the shader source bundles that the renderers compile, with one getter for each
 * rendering area. The five mask getters take a MasksInstrumentShadersType to choose a variant and
 * return MaskShadersSources. The retouch getter takes a RetouchShadersType and an Int. Every other
 * getter takes no argument and returns either the general ShadersSources or a type of its own
 * area.
 */
package com.telvivo.m2.opengl.provider

import com.telvivo.m2.opengl.BeautifyShadersSources
import com.telvivo.m2.opengl.MakeupShadersSources
import com.telvivo.m2.opengl.MaskShadersSources
import com.telvivo.m2.opengl.MasksInstrumentShadersType
import com.telvivo.m2.opengl.ReshapeShadersSources
import com.telvivo.m2.opengl.RetouchShadersSources
import com.telvivo.m2.opengl.RetouchShadersType
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.opengl.SkinShadersSources

interface ShadersSourcesProvider {

    fun providesAdjustSources(): ShadersSources

    fun providesBackgroundMaskSources(type: MasksInstrumentShadersType): MaskShadersSources

    fun providesBackgroundToolsSources(): ShadersSources

    fun providesBeautifySources(): BeautifyShadersSources

    fun providesBodyMaskSources(type: MasksInstrumentShadersType): MaskShadersSources

    fun providesEyesMaskSources(type: MasksInstrumentShadersType): MaskShadersSources

    fun providesEyesTools(): ShadersSources

    fun providesFiltersSources(): ShadersSources

    fun providesHairColorMaskSources(type: MasksInstrumentShadersType): MaskShadersSources

    fun providesHairColorTools(): ShadersSources

    fun providesHairstyleSources(): ShadersSources

    fun providesMainGridSources(): ShadersSources

    fun providesMakeupMaskSources(type: MasksInstrumentShadersType): MaskShadersSources

    fun providesMakeupToolsSources(): MakeupShadersSources

    fun providesReshapeSources(): ReshapeShadersSources

    fun providesRetouchSources(type: RetouchShadersType, sampleWith: Int): RetouchShadersSources

    fun providesSculptToolsSources(): ShadersSources

    fun providesSkinToolsSources(): SkinShadersSources
}
