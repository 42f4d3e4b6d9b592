/*
 * Keeps a modifier, text and enabled flag and hands them, in that order, to DiscountPart whenever
 * this composable function object is invoked.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class DiscountPartCall(
    val modifier: Modifier,
    val text: String,
    val enabled: Boolean,
) : @Composable () -> Unit {
  @Composable
  override operator fun invoke() {
    DiscountPart(modifier, text, enabled)
  }
}
