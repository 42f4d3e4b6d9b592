package com.telvivo.m2.subscriptions

/**
 * These are the choices passed to onSubscriptionChange.
 */
sealed interface SelectedPurchasePlan {

    data object Year : SelectedPurchasePlan
    data object Month : SelectedPurchasePlan
    data object PopupSpecialOffer : SelectedPurchasePlan
}
