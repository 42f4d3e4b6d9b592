/*
 * Packs a LimitedOfferBadge with the given modifier into a composable lambda that a caller draws
 * later.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
private fun LimitedOfferBadgeContent(
    modifier: Modifier
): @Composable (() -> Unit) = @Composable {
    LimitedOfferBadge(modifier = modifier)
}
