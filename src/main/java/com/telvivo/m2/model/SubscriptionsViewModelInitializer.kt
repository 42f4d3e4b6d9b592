package com.telvivo.m2.model

import androidx.lifecycle.viewmodel.CreationExtras

class SubscriptionsViewModelInitializer(
    private val builder: SubscriptionsViewModel.FactoryBuilder,
) : Function1<CreationExtras, SubscriptionsViewModel> {
    /**
     * CreationExtras are ignored; the ViewModel is built from the builder's manager and data
     * holder.
     */
    override fun invoke(extras: CreationExtras): SubscriptionsViewModel =
        SubscriptionsViewModel(
            subscriptionsManager = builder.subscriptionsManager,
            subscriptionsDataHolder = builder.subscriptionsDataHolder,
        )
}
