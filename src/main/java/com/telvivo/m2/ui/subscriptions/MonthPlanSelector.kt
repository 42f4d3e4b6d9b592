/*
 * Gives a no-argument callback that reports SelectedPurchasePlan.Month through
 * onSubscriptionChange whenever it is invoked.
 */
package com.telvivo.m2.ui.subscriptions

import com.telvivo.m2.subscriptions.SelectedPurchasePlan

private fun monthPlanSelector(
    onSubscriptionChange: (SelectedPurchasePlan) -> Unit,
): () -> Unit = { onSubscriptionChange(SelectedPurchasePlan.Month) }
