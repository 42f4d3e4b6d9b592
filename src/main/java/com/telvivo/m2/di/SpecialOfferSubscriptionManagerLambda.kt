package com.telvivo.m2.di

import com.telvivo.m2.subscriptions.SpecialOfferSubscriptionManagerImpl

/**
 * Builds the special offer subscription manager from the container.
 */
class SpecialOfferSubscriptionManagerLambda(
    private val value: Any,
    private val classId: Int
) : () -> Any? {
    // classId picks which of the lambdas sharing this class runs
    override fun invoke(): Any? =
        when (classId) {
            else -> {
                val container = value as AppContainer
                SpecialOfferSubscriptionManagerImpl(
                    container.appContext,
                    container.billingManager,
                    container.analyticsManager,
                    container.userId,
                    container.userDataRepository,
                    container.remoteConfigManager
                )
            }
        }
}
