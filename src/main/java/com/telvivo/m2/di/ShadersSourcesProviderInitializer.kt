package com.telvivo.m2.di

import com.telvivo.m2.rendering.provider.SourcesProviderImpl

/**
 * As SourcesProviderLambda's first case: the one SourcesProviderImpl, the grids' shader sources
 * that the surface views read (BaseSurfaceView takes it as a GridsShadersSourcesProvider).
 */
class ShadersSourcesProviderInitializer {
    fun initialize() = SourcesProviderImpl
}
