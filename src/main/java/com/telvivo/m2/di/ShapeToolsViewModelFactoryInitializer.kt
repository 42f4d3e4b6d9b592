package com.telvivo.m2.di

/**
 * Makes the ShapeToolsViewModel factory builder from the container, as ShapeToolsViewModelFactoryLambda does.
 */
class ShapeToolsViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize() = ShapeToolsViewModelFactoryLambda(appContainer)()
}
