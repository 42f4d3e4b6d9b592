package com.telvivo.m2.core_utils.ext

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/** Shows the toast and tells [callback] when it appears and when it is gone. */
fun Toast.addCallbackAndShow(callback: ToastCallback) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        addCallback(object : Toast.Callback() {
            override fun onToastShown() = callback.onToastShown()
            override fun onToastHidden() = callback.onToastHidden()
        })
        show()
    } else {
        show()
        callback.onToastShown()
        // Before API 30 a toast reports nothing: it is gone after its duration.
        val shownMillis = if (duration == Toast.LENGTH_LONG) 3500L else 2000L
        Handler(Looper.getMainLooper()).postDelayed({ callback.onToastHidden() }, shownMillis)
    }
}
