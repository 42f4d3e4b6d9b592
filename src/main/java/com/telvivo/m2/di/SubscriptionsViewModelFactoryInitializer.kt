package com.telvivo.m2.di

/**
 * Makes the SubscriptionsViewModel factory builder from the container, as SubscriptionsViewModelFactoryLambda does.
 */
class SubscriptionsViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize() = SubscriptionsViewModelFactoryLambda(appContainer)()
}
