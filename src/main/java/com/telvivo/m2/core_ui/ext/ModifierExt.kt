/*
 * Compose counterpart of the View click throttling: a clickable modifier that drops taps arriving
 * within the delay of the last accepted tap. The composable overload reads the current
 * LocalIndication and passes it to the second overload. That overload builds the modifier inside
 * composed, so each place it is used gets its own remembered handler and interaction source.
 */
package com.telvivo.m2.core_ui.ext

import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo
import com.telvivo.m2.core_ui.ClickDelay
import com.telvivo.m2.core_ui.ClickDelayProvider
import com.telvivo.m2.core_ui.OneEventPerIntervalHandler

@Composable
fun Modifier.clickableOnePerInterval(
    delay: ClickDelay = ClickDelayProvider.delay,
    onClick: () -> Unit
): Modifier {
    return clickableOnePerInterval(
        delay,
        LocalIndication.current,
        onClick
    )
}

fun Modifier.clickableOnePerInterval(
    delay: ClickDelay,
    indication: Indication?,
    onClick: () -> Unit
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "clickable"
        properties["enabled"] = true
        properties["onClickLabel"] = null
        properties["role"] = null
        properties["onClick"] = onClick
    },
    factory = {
        val handler = remember { OneEventPerIntervalHandler(delay.milliseconds) }
        val interactionSource = remember { MutableInteractionSource() }
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = true,
            onClickLabel = null,
            role = null
        ) {
            handler.processEvent { onClick() }
        }
    }
)
