/*
 * Packs a single modifier into a no-argument composable that draws FireBadgePlaceholder with it.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class FireBadgePlaceholderCall(
  private val modifier: Modifier,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    FireBadgePlaceholder(
      modifier = modifier,
    )
  }
}
