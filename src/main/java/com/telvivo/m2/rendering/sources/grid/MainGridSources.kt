/*
 * mainGridSources lazily resolves to the makeupGridSources instance itself.
 */
package com.telvivo.m2.rendering.sources.grid

import com.telvivo.m2.rendering.model.shaders.ShadersSources

val mainGridSources by lazy(LazyThreadSafetyMode.NONE) {
    makeupGridSources
}
