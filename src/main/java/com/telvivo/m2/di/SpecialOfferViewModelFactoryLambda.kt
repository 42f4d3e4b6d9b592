package com.telvivo.m2.di

import com.telvivo.m2.model.SpecialOfferViewModel
import com.telvivo.m2.subscriptions.SpecialOfferSubscriptionManager

/**
 * This builder depends solely on a special offer subscription manager built from the container.
 */
class SpecialOfferViewModelFactoryLambda(private val container: AppContainer) : () -> Any? {
    override fun invoke() =
        SpecialOfferViewModel.FactoryBuilder(
            SpecialOfferSubscriptionManagerLambda(container, 0)() as SpecialOfferSubscriptionManager
        )
}
