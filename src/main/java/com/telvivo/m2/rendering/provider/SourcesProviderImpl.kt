/*
 * Hands each editor grid its GLSL vertex and fragment sources. Most getters return a ready
 * top-level value from the grid sources package. The makeup set is assembled once, on first use.
 * The retouch set is assembled on every call around one fragment, chosen by tool type and surface
 * width. Both the makeup and retouch sets pair one shared vertex source with several fragment
 * sources.
 */
package com.telvivo.m2.rendering.provider

import com.telvivo.m2.rendering.model.shaders.MakeupShadersSources
import com.telvivo.m2.rendering.model.shaders.RetouchShadersSources
import com.telvivo.m2.rendering.model.shaders.RetouchShadersType
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.sources.grid.*

/** The grids' shader sources, from the sources written in rendering/sources/grid. */
object SourcesProviderImpl : GridsShadersSourcesProvider {

    // Built on first access only. LazyThreadSafetyMode.NONE adds no locking, so the first read
    // must not race a read from another thread.
    private val makeupSources by lazy(LazyThreadSafetyMode.NONE) {
        // screenSources reuses the main makeup grid's fragment under COMMON_VERTEX, so screen
        // drawing computes the same colours as the main pass with a different vertex stage.
        MakeupShadersSources(
            mainSources = makeupGridSources,
            screenSources = ShadersSources(COMMON_VERTEX, makeupGridSources.fragmentSource),
            textureSources = ShadersSources(COMMON_VERTEX, TEXTURE_FRAGMENT),
            coloredMaskSources = ShadersSources(COMMON_VERTEX, COLORED_MASK_FRAGMENT),
            lipsToolSources = ShadersSources(COMMON_VERTEX, LIPS_TOOL_FRAGMENT),
            lipsTextureSources = ShadersSources(COMMON_VERTEX, LIPS_TEXTURE_FRAGMENT)
        )
    }

    override fun providesMainGridSources() = mainGridSources

    override fun providesAdjustGridSources() = adjustGridSources

    override fun providesAiBeautyGridSources() = aiBeautyGridSources

    // Unlike the other getters, this returns the lazily built set above, so every call gets the
    // same instance.
    override fun providesMakeupGridSources() = makeupSources

    override fun providesBackgroundGridSources() = backgroundGridSources

    override fun providesEyesGridSources() = eyesGridSources

    override fun providesFiltersGridSources() = filtersGridSources

    override fun providesHairColorGridSources() = hairColorGridSources

    override fun providesHairstyleGridSources() = hairstyleGridSources

    // Builds a new RetouchShadersSources and a new tool ShadersSources on every call. The main,
    // save, brush and mask members are the same shared values each time. width only matters when
    // type is TEXTURES.
    override fun providesRetouchGridSources(type: RetouchShadersType, width: Int): RetouchShadersSources {
        // Surfaces wider than 1024 draw textures with the 512 texture shader.
        val toolFragment = when (type) {
            RetouchShadersType.VIBRANCE -> retouchVibranceFragment
            RetouchShadersType.B_W -> retouchB_wFragment
            RetouchShadersType.WHITTEN -> retouchWhittenFragment
            RetouchShadersType.SMOOTH -> retouchSmoothFragment
            RetouchShadersType.MATTE -> retouchMatteFragment
            RetouchShadersType.DETAILS -> retouchDetailsFragment
            RetouchShadersType.SHARPEN -> retouchSharpenFragment
            RetouchShadersType.STRUCTURE -> retouchStructureFragment
            RetouchShadersType.GLOW -> retouchGlowFragment
            RetouchShadersType.CLEANSE -> retouchCleanseFragment
            RetouchShadersType.EVEN -> retouchEvenFragment
            // LIGHTEN and CONTOUR get the same fragment, so any difference between them lies in
            // what is fed to that shader, not in its source.
            RetouchShadersType.LIGHTEN, RetouchShadersType.CONTOUR -> retouchDatColorCubeFragment
            RetouchShadersType.HIGHLIGHTER -> retouchHighlighterFragment
            // The comparison is strict: a width of 1024 keeps retouchTexturesFragment, and 1025
            // switches to retouchTexture512Fragment.
            RetouchShadersType.TEXTURES -> if (width > 1024) retouchTexture512Fragment else retouchTexturesFragment
            RetouchShadersType.GLITTER -> retouchGlitterFragment
            RetouchShadersType.FRECKLES -> retouchFrecklesFragment
            RetouchShadersType.BLUR -> retouchBlurFragment
        }
        // The tool program takes its vertex stage from retouchMainSources, so tool geometry
        // matches the main retouch pass.
        return RetouchShadersSources(
            mainSources = retouchMainSources,
            saveSources = retouchSaveSources,
            brushSources = retouchBrushSources,
            maskSources = retouchMaskSource,
            toolSources = ShadersSources(retouchMainSources.vertexSource, toolFragment)
        )
    }
}
