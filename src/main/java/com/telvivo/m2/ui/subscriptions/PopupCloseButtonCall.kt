/*
 * Wraps a PopupCloseButton call as a no-argument composable, and the stored onClose callback
 * becomes the button's onClick.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class PopupCloseButtonCall(
  private val modifier: Modifier,
  private val onClose: () -> Unit,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    PopupCloseButton(
      modifier = modifier,
      onClick = onClose,
    )
  }
}
