package com.telvivo.m2.di

import com.telvivo.m2.model.ScreenshotBanViewModel

/**
 * Makes the ScreenshotBanViewModel factory builder from the container, as ScreenshotBanViewModelFactoryLambda does.
 */
class ScreenshotBanViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize() = ScreenshotBanViewModelFactoryLambda(appContainer, 0)() as ScreenshotBanViewModel.FactoryBuilder
}
