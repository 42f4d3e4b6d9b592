/*
 * Converts a pixel count to dp using the screen density of the current composition.
 */
package com.telvivo.m2.ui.whats_new

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@Composable
internal fun pxToDp(px: Int): Dp {
    with(LocalDensity.current) {
        // At density 2.0, 100 px gives 50 dp.
        return px.toDp()
    }
}
