/*
 * Gives a no-argument callback that sends SelectedPurchasePlan.Month to onSubscriptionChange each
 * time it runs.
 */
package com.telvivo.m2.ui.subscriptions

import com.telvivo.m2.subscriptions.SelectedPurchasePlan

private fun selectMonthPlan(
    onSubscriptionChange: (SelectedPurchasePlan) -> Unit,
): () -> Unit = { onSubscriptionChange(SelectedPurchasePlan.Month) }
