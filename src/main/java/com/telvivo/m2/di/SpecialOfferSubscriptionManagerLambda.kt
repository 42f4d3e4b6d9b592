package com.telvivo.m2.di

import com.telvivo.m2.subscriptions.SpecialOfferSubscriptionManagerImpl
import kotlin.reflect.KType

/**
 * classId 0 builds the subscription manager from the container; any other id expects a list whose
 * first element is a KType.
 */
class SpecialOfferSubscriptionManagerLambda(
    private val value: Any,
    private val classId: Int
) : () -> Any? {
    // classId picks which of the lambdas sharing this class runs
    override fun invoke(): Any? =
        when (classId) {
            0 -> {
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

            else -> ((value as List<*>)[0] as KType).classifier
        }
}
