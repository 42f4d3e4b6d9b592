package com.telvivo.m2.di

/**
 * Makes the WelcomeTourViewModel factory builder from the container, as WelcomeTourViewModelFactoryLambda does.
 */
class WelcomeTourViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize() = WelcomeTourViewModelFactoryLambda(appContainer)()
}
