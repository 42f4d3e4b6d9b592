/*
 * Material3 Button whose clicks go through a OneEventPerIntervalHandler, so taps within the delay
 * of the last accepted tap are ignored. All other arguments pass straight to Button.
 */
package com.telvivo.m2.core_ui.ext

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.telvivo.m2.core_ui.ClickDelay
import com.telvivo.m2.core_ui.ClickDelayProvider
import com.telvivo.m2.core_ui.OneEventPerIntervalHandler

@Composable
fun SingleTapButton(
    modifier: Modifier = Modifier,
    delay: ClickDelay = ClickDelayProvider.delay,
    onClick: () -> Unit,
    shape: RoundedCornerShape,
    colors: ButtonColors,
    content: @Composable RowScope.() -> Unit
) {
    // remember keeps one handler across recompositions. Creating a new handler on each
    // recomposition would reset its last-event time and let repeated taps through.
    val handler = remember {
        OneEventPerIntervalHandler(delay.milliseconds)
    }

    Button(
        onClick = {
            handler.processEvent {
                onClick()
            }
        },
        modifier = modifier,
        shape = shape,
        colors = colors,
        content = content
    )
}
