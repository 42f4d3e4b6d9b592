/*
 * Each method returns the shader sources of one grid. Adjust, AI beauty, makeup and retouch get
 * their own source types; the other grids get plain ShadersSources.
 */
package com.telvivo.m2.rendering.provider

import com.telvivo.m2.rendering.model.shaders.AdjustShaderSources
import com.telvivo.m2.rendering.model.shaders.AiBeautyShadersSources
import com.telvivo.m2.rendering.model.shaders.MakeupShadersSources
import com.telvivo.m2.rendering.model.shaders.RetouchShadersSources
import com.telvivo.m2.rendering.model.shaders.RetouchShadersType
import com.telvivo.m2.rendering.model.shaders.ShadersSources

/** The shader sources of the surface view's grids, one method a grid. */
interface GridsShadersSourcesProvider {

    fun providesMainGridSources(): ShadersSources

    fun providesAdjustGridSources(): AdjustShaderSources

    fun providesAiBeautyGridSources(): AiBeautyShadersSources

    fun providesMakeupGridSources(): MakeupShadersSources

    fun providesBackgroundGridSources(): ShadersSources

    fun providesEyesGridSources(): ShadersSources

    fun providesFiltersGridSources(): ShadersSources

    fun providesHairColorGridSources(): ShadersSources

    fun providesHairstyleGridSources(): ShadersSources

    /**
     * The only method that takes arguments. The returned sources may depend on both the brush type
     * and the width, so a caller asks again for each type and width it needs.
     */
    fun providesRetouchGridSources(type: RetouchShadersType, width: Int): RetouchShadersSources
}
