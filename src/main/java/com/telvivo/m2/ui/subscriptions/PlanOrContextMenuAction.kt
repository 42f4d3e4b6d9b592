/*
 * Returns a no-argument action that always passes SelectedPurchasePlan.Year to onSelectedPlan.
 */
package com.telvivo.m2.ui.subscriptions

import com.telvivo.m2.subscriptions.SelectedPurchasePlan

private fun planOrContextMenuAction(
    onSelectedPlan: (SelectedPurchasePlan) -> Unit,
): () -> Unit = { onSelectedPlan(SelectedPurchasePlan.Year) }
