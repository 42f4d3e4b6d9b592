package com.telvivo.m2.di

/**
 * Makes the AiBeautyToolsViewModel factory builder from the container, as AiBeautyToolsViewModelFactoryLambda does.
 */
class AiBeautyToolsViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize() = AiBeautyToolsViewModelFactoryLambda(appContainer)()
}
