/*
 * Captures the screen state and the five action callbacks so that SubscribeScreenV1 can be passed
 * around and later drawn as a no-argument composable.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.telvivo.m2.subscriptions.SubscriptionsScreenState

private class SubscribeScreenV1Call(
  private val modifier: Modifier,
  private val state: SubscriptionsScreenState,
  private val onClose: () -> Unit,
  private val onPlanSelected: (AvailablePlan) -> Unit,
  private val onPurchase: (AvailablePlan) -> Unit,
  private val onPolicyClick: (PolicyType) -> Unit,
  private val onRestore: () -> Unit,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // Every field goes to the parameter of the same name, and the stored state cannot be replaced,
    // so a different state needs a new instance.
    SubscribeScreenV1(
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
