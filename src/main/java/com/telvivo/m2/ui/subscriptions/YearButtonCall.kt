/*
 * Stores the arguments of one YearButton call, including its YearText, and replays them when
 * invoked as a no-argument composable value.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

private class YearButtonCall(
  private val modifier: Modifier,
  private val selected: Boolean,
  private val text: YearText,
  private val startPadding: Dp,
  private val onClick: () -> Unit,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    YearButton(
      modifier = modifier,
      selected = selected,
      text = text,
      startPadding = startPadding,
      onClick = onClick,
    )
  }
}
