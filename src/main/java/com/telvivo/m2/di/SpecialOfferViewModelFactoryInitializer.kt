package com.telvivo.m2.di

/**
 * Makes the SpecialOfferViewModel factory builder from the container, as SpecialOfferViewModelFactoryLambda does.
 */
class SpecialOfferViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize() = SpecialOfferViewModelFactoryLambda(appContainer)()
}
