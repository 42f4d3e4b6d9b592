/*
 * Builds the main screen UI state. The internet flag is true only when the connection state equals
 * Available, and every other connection state maps to false.
 */
package com.telvivo.m2.model

import com.telvivo.m2.network.model.InternetConnectionState
import com.telvivo.m2.subscriptions.Subscription

@Suppress("NOTHING_TO_INLINE")
internal inline fun mainUiState(
    isLoading: Boolean,
    connectionState: InternetConnectionState,
    subscriptionPlan: Subscription.Year?,
) = MainScreenUiState(
    isLoading = isLoading,
    isConnectedToInternet = connectionState == InternetConnectionState.Available,
    subscriptionPlan = subscriptionPlan,
)
