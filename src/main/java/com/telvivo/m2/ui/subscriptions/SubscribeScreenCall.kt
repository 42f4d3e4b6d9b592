/*
 * Captures the screen state and the five user-action callbacks so a full SubscribeScreen can be
 * passed as a no-argument composable value.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.telvivo.m2.subscriptions.SubscriptionsScreenState

private class SubscribeScreenCall(
  private val modifier: Modifier,
  private val state: SubscriptionsScreenState,
  private val onClose: () -> Unit,
  private val onPlanSelected: (AvailablePlan) -> Unit,
  private val onPurchase: (AvailablePlan) -> Unit,
  private val onPolicyClick: (PolicyType) -> Unit,
  private val onRestore: () -> Unit
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // The state field is fixed at construction, so showing a different state object needs a new
    // instance.
    SubscribeScreen(
      modifier = modifier,
      state = state,
      onClose = onClose,
      onPlanSelected = onPlanSelected,
      onPurchase = onPurchase,
      onPolicyClick = onPolicyClick,
      onRestore = onRestore,
    )
  }
}
