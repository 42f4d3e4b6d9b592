package com.telvivo.m2.ui.subscriptions

import android.os.Bundle
import unnamed.ActivityCompose
import unnamed.ComposableLambda2
import unnamed.DateFormatter
import unnamed.PlayerWrapperFactory
import unnamed.Provider2
import unnamed.ReflectionHelper
import unnamed.ScreenshotBanActivityFactory
import unnamed.ScreenshotBanActivityStore
import unnamed.ScreenshotBanViewModel
import unnamed.SpecialOfferLambda
import unnamed.TypeTarget
import unnamed.ViewModelDelegate

@TypeTarget
class ScreenshotBanActivity : Hilt_ScreenshotBanActivity() {
    var viewModelFactory: PlayerWrapperFactory? = null
    /**
     * The view model is lazy and is built on the first read of .value.
     */
    val viewModel: Lazy<ScreenshotBanViewModel> = ViewModelDelegate(
        ReflectionHelper.factory.getOrCreateKotlinClass(ScreenshotBanViewModel::class.java),
        ScreenshotBanActivityStore(this, 0),
        ScreenshotBanActivityFactory(this, 1),
        ScreenshotBanActivityStore(this, 1)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The same lambda object goes to both the back callback and the screen content, so back
        // presses and the UI share one action.
        val lambda = ScreenshotBanActivityFactory(this, 2)

        DateFormatter.addCallback(
            onBackPressedDispatcher,
            this,
            Provider2(
                lambda,
                23
            )
        )

        val content = SpecialOfferLambda(this, lambda, 0)

        ActivityCompose.setContent(
            this,
            ComposableLambda2(-470665079, true, content)
        )
    }

    companion object {
        const val defaultValue = 0
    }
}
