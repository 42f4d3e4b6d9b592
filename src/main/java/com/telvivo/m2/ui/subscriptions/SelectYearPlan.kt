/*
 * Yields a no-argument callback that sends SelectedPurchasePlan.Year to onSubscriptionChange when
 * invoked.
 */
package com.telvivo.m2.ui.subscriptions

import com.telvivo.m2.subscriptions.SelectedPurchasePlan

private fun selectYearPlan(
    onSubscriptionChange: (SelectedPurchasePlan) -> Unit,
): () -> Unit = { onSubscriptionChange(SelectedPurchasePlan.Year) }
