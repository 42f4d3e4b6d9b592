package com.telvivo.m2.model

import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivo.m2.model.items.ShopData

class SubscriptionsViewModelInitializer(
    private val builder: SubscriptionsViewModel.FactoryBuilder,
    private val shopData: ShopData
) : Function1<CreationExtras, SubscriptionsViewModel> {
    /**
     * CreationExtras are ignored; the ViewModel is built from the builder's manager and the
     * captured shopData.
     */
    override fun invoke(extras: CreationExtras): SubscriptionsViewModel =
        SubscriptionsViewModel(
            subscriptionsManager = builder.subscriptionsManager,
            data = shopData,
        )
}
