package com.telvivo.m2.di

/**
 * Makes the WhatsNewViewModel factory builder from the container, as WhatsNewViewModelFactoryLambda does.
 */
class WhatsNewViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize() = WhatsNewViewModelFactoryLambda(appContainer)()
}
