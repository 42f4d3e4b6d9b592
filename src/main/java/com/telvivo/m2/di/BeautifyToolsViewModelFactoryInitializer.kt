package com.telvivo.m2.di

import com.telvivo.m2.model.category.BeautifyToolsViewModel

/**
 * Makes the BeautifyToolsViewModel factory builder from the container, as BeautifyToolsViewModelFactoryLambda does.
 */
class BeautifyToolsViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize() = BeautifyToolsViewModelFactoryLambda(appContainer)() as BeautifyToolsViewModel.FactoryBuilder
}
