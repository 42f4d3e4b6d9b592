/*
 * Stores the arguments of one MonthButton call and replays them when invoked, so the button can be
 * handed around as a value.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

private class MonthButtonCall(
  private val modifier: Modifier,
  private val selected: Boolean,
  private val priceText: String,
  private val startPadding: Dp,
  private val onClick: () -> Unit,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // priceText becomes the text argument.
    MonthButton(
      modifier = modifier,
      selected = selected,
      text = priceText,
      startPadding = startPadding,
      onClick = onClick,
    )
  }
}
