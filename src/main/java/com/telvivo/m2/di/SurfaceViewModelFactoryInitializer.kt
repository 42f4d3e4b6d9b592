package com.telvivo.m2.di

import com.telvivo.m2.model.SurfaceViewModel

/** Makes the SurfaceViewModel factory builder from the container. */
class SurfaceViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize(): SurfaceViewModel.FactoryBuilder = with(appContainer) {
        SurfaceViewModel.FactoryBuilder(app, billingManager, surfaceHolder, gestureItemHolder, activeImageStore)
    }
}
