package com.telvivo.m2.di

import com.telvivo.m2.model.MainScreenViewModel

/**
 * Makes the MainScreenViewModel factory builder from the container, as MainScreenViewModelFactoryLambda's first case does.
 */
class MainScreenViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize() = MainScreenViewModelFactoryLambda(appContainer, 0)() as MainScreenViewModel.FactoryBuilder
}
