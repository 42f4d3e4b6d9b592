/*
 * Makes a window draw under transparent system bars and hides the status bar. API levels above Q
 * use the insets controller, which keeps navigation bars visible and lets a swipe reveal the
 * status bar briefly. Older levels set legacy immersive-sticky flags instead.
 */
package com.telvivo.m2.utilities

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager

fun Window.activateFullScreenMode() {
    statusBarColor = Color.TRANSPARENT
    navigationBarColor = Color.TRANSPARENT
    addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
        attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        // This is skipped when the window has no insets controller, but setDecorFitsSystemWindows
        // still applies.
        insetsController?.run {
            hide(WindowInsets.Type.statusBars())
            show(WindowInsets.Type.navigationBars())
            systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        setDecorFitsSystemWindows(false)
    } else {
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LOW_PROFILE
    }
}
