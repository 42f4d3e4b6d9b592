package com.telvivo.m2.di

import com.telvivo.m2.model.ScreenshotBanViewModel

/**
 * Makes the ScreenshotBanViewModel factory builder from the container (the body of ScreenshotBanViewModelFactoryLambda's first case).
 */
class ScreenshotBanViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize(): ScreenshotBanViewModel.FactoryBuilder {
        val container = appContainer
        return ScreenshotBanViewModel.FactoryBuilder(
            container
                .screenshotSubscriptionManager
        )
    }
}
