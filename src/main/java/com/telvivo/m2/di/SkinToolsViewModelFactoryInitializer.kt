package com.telvivo.m2.di

import com.telvivo.m2.model.category.SkinToolsViewModel

/**
 * Makes the SkinToolsViewModel factory builder from the container, as SkinToolsViewModelFactoryLambda does.
 */
class SkinToolsViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize() = SkinToolsViewModelFactoryLambda(appContainer)() as SkinToolsViewModel.FactoryBuilder
}
