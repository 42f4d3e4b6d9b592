/*
 * Shows special offer "SO3" in a Compose screen drawn edge to edge. onCreate first obtains the
 * view model factory from the application's component and then sets the content, which reads the
 * view model. Back reports the screen as closed and finishes.
 */
package com.telvivo.m2.ui.subscriptions

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelLazy
import com.telvivo.m2.di.AppContainer
import com.telvivo.m2.di.SpecialOfferViewModelFactoryInitializer
import com.telvivo.m2.model.SpecialOfferViewModel
import com.telvivo.m2.model.enums.ShopViewTypes
import com.telvivo.m2.model.items.ShopData
import unnamed.TypeTarget

@TypeTarget
class SpecialOffer3Activity : Hilt_SpecialOffer3Activity() {

    var viewModelHolder: SpecialOfferViewModel.FactoryBuilder? = null

    /**
     * The factory requires viewModelHolder, so reading the value before onCreate assigns it throws
     * IllegalArgumentException. The offer is built as SPECIAL_OFFER with ssType "SO3".
     */
    @JvmField
    val viewModel: Lazy<SpecialOfferViewModel> = ViewModelLazy(
        SpecialOfferViewModel::class,
        { viewModelStore },
        { requireNotNull(viewModelHolder).create(ShopData(ShopViewTypes.SPECIAL_OFFER, ssType = "SO3")) },
        { defaultViewModelCreationExtras }
    )

    fun getViewModel(): SpecialOfferViewModel = viewModel.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model's factory comes from the application's component.
        viewModelHolder = SpecialOfferViewModelFactoryInitializer(getComponent() as AppContainer).initialize()

        // Comes after the holder assignment because the content reads the view model, whose
        // factory needs the holder.
        setContent {
            SpecialOfferActivityContent(this, getViewModel())
        }

        val window = window
        // Lets the content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Tied to this activity's lifecycle; it reports a cancelled close and then finishes.
        onBackPressedDispatcher.addCallback(this) {
            getViewModel().onScreenClose(true)
            finish()
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
