package com.telvivo.m2.di

import com.telvivo.m2.FaceApplication
import com.telvivo.m2.opengl.provider.ShadersSourcesProvider
import com.telvivo.m2.opengl.provider.ShadersSourcesProviderImpl

class ShadersSourcesProviderInitializer {
    fun initialize(): ShadersSourcesProvider = ShadersSourcesProviderImpl(FaceApplication.context())
}
