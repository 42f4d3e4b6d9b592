/*
 * Captures a modifier, text, enabled flag and three text style values, and forwards them in the
 * same order to PriceButtonsText when invoked as a composable lambda. fontWeight may be null and
 * is passed through unchanged.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

class PriceButtonsTextCall(
    val modifier: Modifier,
    val text: String,
    val enabled: Boolean,
    val fontSize: TextUnit,
    val fontWeight: FontWeight?,
    val letterSpacing: TextUnit,
) : @Composable () -> Unit {
  @Composable
  override operator fun invoke() {
    PriceButtonsText(modifier, text, enabled, fontSize, fontWeight, letterSpacing)
  }
}
