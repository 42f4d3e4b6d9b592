/*
 * Builds SplashViewModel's factory builder from eight AppContainer values passed by position,
 * including the container's isInitialised value and its asset pack manager.
 */
package com.telvivo.m2.di

import com.telvivo.m2.model.SplashViewModel

class SplashViewModelFactoryLambda(private val container: AppContainer) : () -> Any? {
    override fun invoke() =
        SplashViewModel.FactoryBuilder(
            container.app, container.isInitialised,
            container.userDataRepository, container.galleryDataRepository,
            container.analyticsManager, container.billingManager,
            container.remoteConfigManager, container.assetPackManager
        )
}
