/*
 * Wraps a call to BackgroundImageWithWhiteGradient in a composable function object that keeps the
 * modifier to pass each time it is invoked.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class BackgroundImageWithWhiteGradientCall(
    val modifier: Modifier,
) : @Composable () -> Unit {
  @Composable
  override operator fun invoke() {
    BackgroundImageWithWhiteGradient(modifier)
  }
}
