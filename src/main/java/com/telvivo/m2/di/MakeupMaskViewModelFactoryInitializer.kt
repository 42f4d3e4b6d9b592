package com.telvivo.m2.di

import com.telvivo.m2.model.mask.MakeupMaskViewModel

/**
 * Makes the MakeupMaskViewModel factory builder from the container, as MakeupMaskViewModelFactoryLambda does.
 */
class MakeupMaskViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize() = MakeupMaskViewModelFactoryLambda(appContainer)() as MakeupMaskViewModel.FactoryBuilder
}
