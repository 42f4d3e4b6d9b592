/*
 * Adapts a SplashViewModel.FactoryBuilder into a function from CreationExtras to SplashViewModel,
 * passing the builder's dependencies to the constructor in the same order and ignoring the extras.
 */
package com.telvivo.m2.model

import androidx.lifecycle.viewmodel.CreationExtras

class FactoryBuilderInitializer(private val builder: SplashViewModel.FactoryBuilder) :
    (CreationExtras) -> SplashViewModel {

    override fun invoke(extras: CreationExtras) = SplashViewModel(
        builder.application,
        builder.isInitializedState,
        builder.userDataRepository,
        builder.galleryDataRepository,
        builder.analyticsManager,
        builder.billingManager,
        builder.remoteConfigManager,
        builder.assetPackManager,
    )
}
