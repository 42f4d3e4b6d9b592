/*
 * Shows the screenshot-ban screen and routes its actions. Back, a tap outside and the close button
 * all report the screen as closed and finish the activity. The button starts a purchase, and its
 * completion callback finishes the activity.
 */
package com.telvivo.m2.ui.subscriptions

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelLazy
import com.telvivo.m2.model.ScreenshotBanViewModel
import unnamed.TypeTarget

@TypeTarget
class ScreenshotBanActivity : Hilt_ScreenshotBanActivity() {
    var viewModelFactory: ScreenshotBanViewModel.FactoryBuilder? = null
    /**
     * Built from the activity's own store with its default factory on first read.
     */
    val viewModel: Lazy<ScreenshotBanViewModel> = ViewModelLazy(
        ScreenshotBanViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Shared by three paths so that each one reports onScreenClose(true) before finishing.
        val lambda = {
            viewModel.value.subscriptionsManager.onScreenClose(true)
            finish()
        }

        onBackPressedDispatcher.addCallback(
            this
        ) { lambda() }

        setContent {
            ScreenshotBanScreen(
                onClickAround = lambda,
                onClickButton = { viewModel.value.subscriptionsManager.makePurchase(this) { finish() } },
                onCloseScreen = lambda,
                viewModel = viewModel.value
            )
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
