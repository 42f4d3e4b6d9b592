/*
 * Click listener that passes a click on only if at least delay milliseconds have elapsed since the
 * last click it passed on.
 */
package com.telvivo.m2.core_ui

import android.os.SystemClock
import android.view.View

class OneClickPerDelayListener(
    private val delay: Int,
    private val onClickInternal: (View) -> Unit,
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(view: View) {
        // With delay 500, clicks at 1000, 1300 and 1600 ms pass the first and third. The 1300
        // click is dropped and does not restart the window.
        if (SystemClock.elapsedRealtime() - lastClickTime < delay) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        onClickInternal(view)
    }
}
