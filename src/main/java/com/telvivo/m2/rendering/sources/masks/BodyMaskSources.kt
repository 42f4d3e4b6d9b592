package com.telvivo.m2.rendering.sources.masks

/**
 * Built on first access without locking, so that first access must not race across threads.
 */
internal val bodyMaskShadersSources by lazy(LazyThreadSafetyMode.NONE) {
    BodyMaskSources(
        vertexShader = SHADER_VERTEX,
        fragmentShader = SHADER_FRAGMENT_BODY_MASK
    )
}
