/*
 * Builds SubscriptionsViewModel's factory builder from only the container's subscriptions manager
 * and subscriptions data holder, in that order.
 */
package com.telvivo.m2.di

import com.telvivo.m2.model.SubscriptionsViewModel

class SubscriptionsViewModelFactoryLambda(private val container: AppContainer) : () -> Any? {
    override fun invoke() =
        SubscriptionsViewModel.FactoryBuilder(
            container.subscriptionsManager,
            container.subscriptionsDataHolder
        )
}
