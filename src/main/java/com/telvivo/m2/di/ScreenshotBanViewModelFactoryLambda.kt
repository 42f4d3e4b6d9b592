package com.telvivo.m2.di

import com.telvivo.m2.model.ScreenshotBanViewModel

/**
 * Expects an AppContainer and builds the screenshot-ban factory.
 */
class ScreenshotBanViewModelFactoryLambda(
    private val value: Any,
    private val classId: Int
) : () -> Any? {
    // classId picks which of the lambdas sharing this class runs
    override fun invoke(): Any? =
        when (classId) {
            else -> {
                val container = value as AppContainer
                ScreenshotBanViewModel.FactoryBuilder(
                    container
                        .screenshotSubscriptionManager
                )
            }
        }
}
