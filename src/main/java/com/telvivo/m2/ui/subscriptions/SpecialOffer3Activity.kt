package com.telvivo.m2.ui.subscriptions

import android.os.Bundle
import unnamed.ActivityCompose
import unnamed.ComposableLambda2
import unnamed.CoroutineScopes
import unnamed.DateFormatter
import unnamed.OfferService
import unnamed.ReflectionHelper
import unnamed.SpecialOffer3Lambda
import unnamed.SpecialOffer3Listener
import unnamed.SpecialOffer3Store
import unnamed.SpecialOfferAction2
import unnamed.TypeTarget
import unnamed.ViewModelDelegate
import unnamed.ShopViewModel

@TypeTarget
class SpecialOffer3Activity : Hilt_SpecialOffer3Activity() {

    var viewModelHolder: OfferService? = null

    @JvmField
    val viewModel: Lazy<ShopViewModel> = ViewModelDelegate(
        ReflectionHelper.factory.getOrCreateKotlinClass(ShopViewModel::class.java),
        SpecialOffer3Store(this, 0),
        SpecialOfferAction2(this, 0),
        SpecialOffer3Store(this, 1)
    )

    fun getViewModel(): ShopViewModel = viewModel.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val content = SpecialOffer3Lambda(this, 0)

        ActivityCompose.setContent(
            this,
            ComposableLambda2(
                -907985559,
                true,
                content
            )
        )

        // Window setup runs after setContent, in the same onCreate.
        val window = window
        CoroutineScopes.setupWindow(window)

        // The back callback is registered with this activity as its owner.
        val callback = SpecialOffer3Listener(this, 0)
        DateFormatter.addCallback(onBackPressedDispatcher, this, callback)
    }

    companion object {
        const val defaultValue = 0
    }
}
