package com.telvivo.m2.di

/**
 * Makes the MakeupToolsViewModel factory builder from the container, as AppContainerLambda32 does.
 */
class MakeupToolsViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize() = AppContainerLambda32(appContainer)()
}
