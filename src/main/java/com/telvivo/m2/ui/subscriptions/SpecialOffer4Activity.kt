package com.telvivo.m2.ui.subscriptions

import android.os.Bundle
import unnamed.ActivityCompose
import unnamed.ComposableLambda2
import unnamed.CoroutineScopes
import unnamed.DateFormatter
import unnamed.OfferService
import unnamed.ReflectionHelper
import unnamed.SpecialOffer4Lambda
import unnamed.SpecialOffer4Listener
import unnamed.SpecialOffer4Store
import unnamed.SpecialOfferAction
import unnamed.TypeTarget
import unnamed.ViewModelDelegate
import unnamed.ShopViewModel

@TypeTarget
class SpecialOffer4Activity : Hilt_SpecialOffer4Activity() {

    var viewModelHolder: OfferService? = null

    @JvmField
    val viewModel: Lazy<ShopViewModel> = ViewModelDelegate(
        ReflectionHelper.factory.getOrCreateKotlinClass(ShopViewModel::class.java),
        SpecialOffer4Store(this, 0),
        SpecialOfferAction(this, 0),
        SpecialOffer4Store(this, 1)
    )

    fun getViewModel(): ShopViewModel = viewModel.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val content = SpecialOffer4Lambda(this, 0)

        ActivityCompose.setContent(
            this,
            ComposableLambda2(
                88149385,
                true,
                content
            )
        )

        // Window setup runs after setContent, in the same onCreate.
        val window = window
        CoroutineScopes.setupWindow(window)

        // The back callback is registered with this activity as its owner.
        val callback =
            SpecialOffer4Listener(this, 0)
        DateFormatter.addCallback(onBackPressedDispatcher, this, callback)
    }

    companion object {
        const val defaultValue = 0
    }
}
