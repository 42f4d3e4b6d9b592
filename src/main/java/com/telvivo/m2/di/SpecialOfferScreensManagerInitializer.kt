/*
 * Builds a SpecialOfferScreensManager from five container properties; app must be a
 * FaceApplication or the cast throws ClassCastException.
 */
package com.telvivo.m2.di

import android.app.Application
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.ui.manager.SpecialOfferScreensManager

class SpecialOfferScreensManagerInitializer(private val app: Application) {
    fun initialize(): SpecialOfferScreensManager {
        val container = (app as FaceApplication).appContainer
        // The argument order is positional and follows the constructor.
        return SpecialOfferScreensManager(
            container.billingManager, container.triggerRepository, container.userDataRepository,
            container.adsManager, container.remoteConfigManager,
        )
    }
}
