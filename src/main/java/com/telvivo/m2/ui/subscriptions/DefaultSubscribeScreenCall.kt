/*
 * Bundles a modifier, the subscriptions screen state and five callbacks into a composable function
 * object. When invoked, it passes them unchanged and in the same order to DefaultSubscribeScreen.
 * The restore callback is the only one that takes a nullable String.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.telvivo.m2.subscriptions.SelectedPurchasePlan
import com.telvivo.m2.subscriptions.SubscriptionsScreenState

class DefaultSubscribeScreenCall(
    val modifier: Modifier,
    val state: SubscriptionsScreenState,
    val onClose: () -> Unit,
    val onPlanSelected: (SelectedPurchasePlan) -> Unit,
    val onPurchase: (SelectedPurchasePlan) -> Unit,
    val onRestore: (String?) -> Unit,
    val onDismiss: () -> Unit,
) : @Composable () -> Unit {
  @Composable
  override operator fun invoke() {
    DefaultSubscribeScreen(modifier, state, onClose, onPlanSelected, onPurchase,
        onRestore, onDismiss)
  }
}
