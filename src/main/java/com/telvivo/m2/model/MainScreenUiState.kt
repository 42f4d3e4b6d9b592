package com.telvivo.m2.model

import com.telvivo.m2.subscriptions.Subscription

/**
 * Defaults mean no premium, no internet and no yearly trial offer until the combined flow emits.
 */
data class MainScreenUiState(
    val isPremium: Boolean = false,
    val isInternetAvailable: Boolean = false,
    val subscriptionPlan: Subscription.Year? = null,
)
