/*
 * Draws the inside of a monthly price button as a BoxScope extension: a selection circle and the
 * price text, both vertically centered at the start edge. They share one alignment, so only the
 * padding keeps them apart.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private class MonthButtonContent(
  private val selected: Boolean,
  private val startPadding: Dp,
  private val priceText: String,
) : @Composable BoxScope.() -> Unit {
  @Composable
  override fun BoxScope.invoke() {
    // The 20.dp padding on every side places the circle 20.dp in from the start edge.
    SelectableCircle(
      modifier = Modifier
        .align(Alignment.CenterStart)
        .padding(20.dp),
      selected = selected,
    )

    // startPadding must exceed the circle's width plus its 20.dp inset, or the text overlaps the
    // circle.
    PriceButtonsText(
      modifier = Modifier
        .align(Alignment.CenterStart)
        .padding(start = startPadding),
      text = priceText,
      selected = selected,
    )
  }
}
