package com.telvivo.m2.ui.subscriptions

import android.os.Bundle
import unnamed.ActivityCompose
import unnamed.ComposableLambda2
import unnamed.CoroutineScopes
import unnamed.DateFormatter
import unnamed.OfferService
import unnamed.ReflectionHelper
import unnamed.SpecialOffer5Action
import unnamed.SpecialOffer5Lambda
import unnamed.SpecialOffer5Listener
import unnamed.SpecialOffer5Store
import unnamed.TypeTarget
import unnamed.ViewModelDelegate
import unnamed.ShopViewModel

@TypeTarget
class SpecialOffer5Activity : Hilt_SpecialOffer5Activity() {

    var viewModelHolder: OfferService? = null

    @JvmField
    val viewModel: Lazy<ShopViewModel> = ViewModelDelegate(
        ReflectionHelper.factory.getOrCreateKotlinClass(ShopViewModel::class.java),
        SpecialOffer5Store(this, 0),
        SpecialOffer5Action(this, 0),
        SpecialOffer5Store(this, 1)
    )

    fun getViewModel(): ShopViewModel = viewModel.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val content = SpecialOffer5Lambda(this, 0)

        ActivityCompose.setContent(
            this,
            ComposableLambda2(
                1084284329,
                true,
                content
            )
        )

        // Window setup runs after setContent, in the same onCreate.
        val window = window
        CoroutineScopes.setupWindow(window)

        // The back callback is registered with this activity as its owner.
        val callback =
            SpecialOffer5Listener(this, 0)
        DateFormatter.addCallback(onBackPressedDispatcher, this, callback)
    }

    companion object {
        const val defaultValue = 0
    }
}
