/*
 * Draws the inside of a yearly price button in a Box: a selection circle at the start edge, one or
 * two price lines chosen by the YearText variant, and an optional discount part at the end edge.
 * Every part is centered vertically, so two lines are separated only by their opposite 19.dp
 * paddings. Only the first line follows the selected flag, and any second line is always drawn
 * unselected.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private class YearButtonContent(
  private val selected: Boolean,
  private val text: YearText,
  private val startPadding: Dp,
) : @Composable BoxScope.() -> Unit {
  @Composable
  override fun BoxScope.invoke() {
    SelectableCircle(
      modifier = Modifier
        .align(Alignment.CenterStart)
        .padding(20.dp),
      selected = selected,
    )

    when (text) {
      is YearText.FirstRowYearSecondRowMonth -> {
        // bottom = 19.dp lifts this line above center, and the next line's top = 19.dp drops it
        // below, which gives two stacked rows.
        PriceButtonsText(
          modifier = Modifier
            .align(Alignment.CenterStart)
            .padding(start = startPadding, bottom = 19.dp),
          text = text.yearPriceText,
          selected = selected,
        )
        PriceButtonsText(
          modifier = Modifier
            .align(Alignment.CenterStart)
            .padding(start = startPadding, top = 19.dp),
          text = text.monthPriceText,
          selected = false,
        )
      }

      is YearText.FirstRowMonthSecondRowYear -> {
        PriceButtonsText(
          modifier = Modifier
            .align(Alignment.CenterStart)
            .padding(start = startPadding, bottom = 19.dp),
          text = text.monthPriceText,
          selected = selected,
        )
        // In this order the year price is the secondary line, drawn smaller at 12.sp in a fixed
        // color.
        PriceButtonsText(
          modifier = Modifier
            .align(Alignment.CenterStart)
            .padding(start = startPadding, top = 19.dp),
          text = text.yearPriceText,
          selected = false,
          size = 12.sp,
          color = Color(0xFF909FA6),
        )
      }

      is YearText.RowWithMonthOnly -> {
        // This single line has no vertical offset, so it stays centered like the month button
        // text.
        PriceButtonsText(
          modifier = Modifier
            .align(Alignment.CenterStart)
            .padding(start = startPadding),
          text = text.monthPriceText,
          selected = selected,
        )
      }
    }

    // An empty discountText hides the discount part, and any other value, whitespace included,
    // shows it.
    if (text.discountText != "") {
      // fillMaxHeight lets the discount part span the full height of the button, inset 10.dp from
      // the end edge.
      DiscountPart(
        modifier = Modifier
          .align(Alignment.CenterEnd)
          .padding(end = 10.dp)
          .fillMaxHeight(),
        text = text.discountText,
        selected = selected,
      )
    }
  }
}
