package com.telvivo.m2.di

import android.app.Application
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.opengl.manager.RenderersManager

/** The renderers manager over the main grid's shaders. */
class RenderersManagerInitializer(private val app: Application) {
    fun initialize() = RenderersManager((app as FaceApplication).appContainer.shadersSourcesProvider.providesMainGridSources())
}
