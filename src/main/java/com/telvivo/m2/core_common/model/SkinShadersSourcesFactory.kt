/*
 * Builds the complete set of shader source pairs used by the skin effects and returns them as one
 * SkinShadersSources value. Each pass is a ShadersSources of a vertex and a fragment source, and
 * multi-pass effects are nested in their own holders, so callers get every pass from a single
 * invocation.
 */
package com.telvivo.m2.core_common.model

import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.model.shaders.SkinEvenSkinSources
import com.telvivo.m2.rendering.model.shaders.SkinShadersSources
import com.telvivo.m2.rendering.model.shaders.SkinSmoothSources
import com.telvivo.m2.rendering.sources.effect.ANTI_REDNESS_FRAGMENT
import com.telvivo.m2.rendering.sources.effect.COMMON_VERTEX
import com.telvivo.m2.rendering.sources.effect.EVEN_SKIN_BODY_COMPOSITE_FRAGMENT
import com.telvivo.m2.rendering.sources.effect.EVEN_SKIN_FACE_COMPOSITE_FRAGMENT
import com.telvivo.m2.rendering.sources.effect.EVEN_SKIN_GLARE_FRAGMENT
import com.telvivo.m2.rendering.sources.effect.EVEN_SKIN_RESULT_FRAGMENT
import com.telvivo.m2.rendering.sources.effect.EVEN_SKIN_SHADOW_FRAGMENT
import com.telvivo.m2.rendering.sources.effect.EVEN_SKIN_SKIN_FRAGMENT
import com.telvivo.m2.rendering.sources.effect.EVEN_TONE_FRAGMENT
import com.telvivo.m2.rendering.sources.effect.MATTE_FRAGMENT
import com.telvivo.m2.rendering.sources.effect.RESULT_FRAGMENT
import com.telvivo.m2.rendering.sources.effect.RESULT_VERTEX
import com.telvivo.m2.rendering.sources.effect.SATURATION_FRAGMENT
import com.telvivo.m2.rendering.sources.effect.SMOOTH_EFFECT_FRAGMENT
import com.telvivo.m2.rendering.sources.effect.SMOOTH_RESULT_FRAGMENT
import com.telvivo.m2.rendering.sources.effect.SOFT_LIGHT_FRAGMENT
import com.telvivo.m2.rendering.sources.effect.TWO_COLORS_FRAGMENT

/**
 * Implements the no-argument function type, so an instance can be passed wherever a () ->
 * SkinShadersSources supplier is expected and called as factory().
 */
class SkinShadersSourcesFactory : () -> SkinShadersSources {

    /**
     * Holds no state and reads only imported constants, so each call assembles a fresh object
     * graph with the same sources.
     */
    override fun invoke(): SkinShadersSources {
        // Every pass uses COMMON_VERTEX except the top-level result pass, which pairs
        // RESULT_VERTEX with RESULT_FRAGMENT. Smoothing is split into an effect pass and a result
        // pass; anti-redness, soft light, saturation, two colors, even tone and matte each take
        // one fragment source; even-skin groups six passes, namely glare, shadow and skin steps,
        // body and face composites and a result pass, with named arguments keeping each fragment
        // tied to its slot.
        return SkinShadersSources(
            resultSources = ShadersSources(RESULT_VERTEX, RESULT_FRAGMENT),
            smoothSources = SkinSmoothSources(
                effectSources = ShadersSources(COMMON_VERTEX, SMOOTH_EFFECT_FRAGMENT),
                resultSources = ShadersSources(COMMON_VERTEX, SMOOTH_RESULT_FRAGMENT)
            ),
            antiRednessSources = ShadersSources(COMMON_VERTEX, ANTI_REDNESS_FRAGMENT),
            softLightSources = ShadersSources(COMMON_VERTEX, SOFT_LIGHT_FRAGMENT),
            saturationSources = ShadersSources(COMMON_VERTEX, SATURATION_FRAGMENT),
            twoColorsSources = ShadersSources(COMMON_VERTEX, TWO_COLORS_FRAGMENT),
            evenToneSources = ShadersSources(COMMON_VERTEX, EVEN_TONE_FRAGMENT),
            matteSources = ShadersSources(COMMON_VERTEX, MATTE_FRAGMENT),
            evenSkinSources = SkinEvenSkinSources(
                glareStepSources = ShadersSources(
                    vertexSource = COMMON_VERTEX,
                    fragmentSource = EVEN_SKIN_GLARE_FRAGMENT
                ),
                shadowStepSources = ShadersSources(
                    vertexSource = COMMON_VERTEX,
                    fragmentSource = EVEN_SKIN_SHADOW_FRAGMENT
                ),
                skinStepSources = ShadersSources(
                    vertexSource = COMMON_VERTEX,
                    fragmentSource = EVEN_SKIN_SKIN_FRAGMENT
                ),
                bodyCompositeSources = ShadersSources(
                    vertexSource = COMMON_VERTEX,
                    fragmentSource = EVEN_SKIN_BODY_COMPOSITE_FRAGMENT
                ),
                resultSources = ShadersSources(
                    vertexSource = COMMON_VERTEX,
                    fragmentSource = EVEN_SKIN_RESULT_FRAGMENT
                ),
                faceCompositeSources = ShadersSources(
                    vertexSource = COMMON_VERTEX,
                    fragmentSource = EVEN_SKIN_FACE_COMPOSITE_FRAGMENT
                )
            )
        )
    }
}
