/*
 * Closed set of purchase outcomes (idle, error, purchased) that a when can match exhaustively.
 */
package com.telvivo.m2.subscriptions

sealed interface SubscriptionPurchaseState {

    data object Idle : SubscriptionPurchaseState
    data object Error : SubscriptionPurchaseState
    data object Purchased : SubscriptionPurchaseState

}
