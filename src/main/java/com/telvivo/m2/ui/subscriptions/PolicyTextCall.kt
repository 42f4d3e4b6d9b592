/*
 * Holds the policy string and the two click callbacks, and when invoked as a composable it passes
 * them unchanged to PolicyText.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.runtime.Composable

private class PolicyTextCall(
  private val policy: String,
  private val onPrivacyClick: (String) -> Unit,
  private val onTermsClick: (String) -> Unit,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    PolicyText(
      policy = policy,
      onPrivacyClick = onPrivacyClick,
      onTermsClick = onTermsClick,
    )
  }
}
