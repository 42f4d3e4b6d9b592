/*
 * Builds a ScreenshotBanViewModel from the builder's subscriptions manager and fixed shop data, in
 * the shape of a CreationExtras initializer.
 */
package com.telvivo.m2.model

import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivo.m2.model.items.ShopData

class ScreenshotBanFactoryInitializer(
    private val builder: ScreenshotBanViewModel.FactoryBuilder,
    private val shopData: ShopData,
) : (CreationExtras) -> ScreenshotBanViewModel {
    /**
     * The extras argument is ignored, and each call constructs a new view model.
     */
    override fun invoke(extras: CreationExtras): ScreenshotBanViewModel {
        return ScreenshotBanViewModel(builder.subscriptionsManager, shopData)
    }
}
