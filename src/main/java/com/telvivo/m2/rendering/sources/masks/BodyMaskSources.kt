/*
 * Bundles the body-mask shader sources into one MaskShadersSources: a main vertex and fragment
 * pair, plus brush and eraser pairs that share the instrument vertex shader and differ only in
 * their fragment shader.
 */
package com.telvivo.m2.rendering.sources.masks

import com.telvivo.m2.provider.bodyMaskBrushFragmentSource
import com.telvivo.m2.provider.bodyMaskEraserFragmentSource
import com.telvivo.m2.provider.bodyMaskInstrumentVertexSource
import com.telvivo.m2.provider.bodyMaskMainFragmentSource
import com.telvivo.m2.provider.bodyMaskMainVertexSource
import com.telvivo.m2.rendering.model.shaders.MaskShadersSources
import com.telvivo.m2.rendering.model.shaders.ShadersSources

/**
 * Built once on first read with no locking, so reads from several threads at once may each run
 * this initializer.
 */
internal val bodyMaskShadersSources by lazy(LazyThreadSafetyMode.NONE) {
    MaskShadersSources(
        mainSources = ShadersSources(bodyMaskMainVertexSource, bodyMaskMainFragmentSource),
        brushSources = ShadersSources(bodyMaskInstrumentVertexSource, bodyMaskBrushFragmentSource),
        eraserSources = ShadersSources(bodyMaskInstrumentVertexSource, bodyMaskEraserFragmentSource)
    )
}
