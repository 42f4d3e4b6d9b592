package com.telvivo.m2.di

import com.telvivo.m2.model.SpecialOfferViewModel

/**
 * This builder depends solely on the container's special offer manager.
 */
class SpecialOfferViewModelFactoryLambda(private val container: AppContainer) : () -> Any? {
    override fun invoke() =
        SpecialOfferViewModel.FactoryBuilder(
            container.specialOfferManager
        )
}
