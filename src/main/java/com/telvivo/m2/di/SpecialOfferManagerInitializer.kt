/*
 * Builds a SpecialOfferManagerImpl from the given billing manager and the container's context,
 * product configs, analytics, user id and user data.
 */
package com.telvivo.m2.di

import android.app.Application
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.billing.manager.BillingManagerImpl
import com.telvivo.m2.subscriptions.SpecialOfferManagerImpl

internal class SpecialOfferManagerInitializer(
    private val app: Application,
    private val billingManager: BillingManagerImpl,
) {
    fun initialize(): SpecialOfferManagerImpl {
        val container = (app as FaceApplication).appContainer
        // The dispatcher provider is the core_common.model object, named in full, not the
        // container's dispatcherProvider.
        return SpecialOfferManagerImpl(
            container.appContext, container.productConfigsProvider, billingManager, container.analyticsManager,
            com.telvivo.m2.core_common.model.DispatcherProviderImpl, container.userId, container.userDataRepository,
        )
    }
}
