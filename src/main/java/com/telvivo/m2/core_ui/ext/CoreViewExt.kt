/*
 * Sets a throttled click listener on a View, converting the ClickDelay to milliseconds. It
 * replaces any click listener set earlier on that View.
 */
package com.telvivo.m2.core_ui.ext

import android.view.View
import com.telvivo.m2.core_ui.ClickDelay
import com.telvivo.m2.core_ui.ClickDelayProvider
import com.telvivo.m2.core_ui.OneClickPerDelayListener

fun View.setOneClickPerDelayListener(
    delay: ClickDelay = ClickDelayProvider.delay,
    onClick: (View) -> Unit
) {
    setOnClickListener(
        OneClickPerDelayListener(
            delay = delay.milliseconds,
            onClickInternal = { onClick(it) }
        )
    )
}
