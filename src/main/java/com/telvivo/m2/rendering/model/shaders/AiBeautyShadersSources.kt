/*
 * Groups every shader source an AI beauty pipeline uses: shared apply and result sources, plus one
 * effect-source object for each named effect.
 */
package com.telvivo.m2.rendering.model.shaders

/**
 * As a data class, equals and hashCode cover all eleven properties; hollywood, fresh, smokey and
 * polished share the prepare-steps type, while bare, flawless and natural share the plain type.
 */
data class AiBeautyShadersSources(
    val applySources: ShadersSources,
    val resultSources: ShadersSources,
    val bareEffectSources: AiBeautyEffectSources,
    val flawlessEffectSources: AiBeautyEffectSources,
    val hollywoodEffectSources: AiBeauty2PrepareStepsEffectSources,
    val freshEffectSources: AiBeauty2PrepareStepsEffectSources,
    val smokeyEffectSources: AiBeauty2PrepareStepsEffectSources,
    val polishedEffectSources: AiBeauty2PrepareStepsEffectSources,
    val naturalEffectSources: AiBeautyEffectSources,
    val youthEffectSources: AiBeautyYouthEffectSources,
    val fullServerEffectSources: AiBeautyFullServerEffectSources,
)
