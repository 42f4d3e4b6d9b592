package com.telvivo.m2.di

/**
 * Makes the SplashViewModel factory builder from the container, as SplashViewModelFactoryLambda does.
 */
class SplashViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize() = SplashViewModelFactoryLambda(appContainer)()
}
