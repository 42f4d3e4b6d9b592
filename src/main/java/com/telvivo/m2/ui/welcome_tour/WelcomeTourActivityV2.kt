/*
 * Sets up the welcome tour screen the same way as WelcomeTourActivityV1, but with an
 * InsetsListener of bottom 2, WelcomeTourViewModel, and WelcomeTourContentV2 as its Compose
 * content.
 */
package com.telvivo.m2.ui.welcome_tour

import android.os.Bundle
import androidx.activity.viewModels
import unnamed.AlignmentUtils
import unnamed.ComposableLambda2
import unnamed.ComposeHost
import unnamed.InsetsListener
import unnamed.TypeTarget
import unnamed.UiTaskDispatcher
import unnamed.WelcomeTourViewModel
import unnamed.WindowInsetsHelper

@TypeTarget
class WelcomeTourActivityV2 : Hilt_WelcomeTourActivityV2() {

    private val viewModel: WelcomeTourViewModel by viewModels()

    /**
     * Built on first read with no locking, so only one thread may read it.
     */
    private val dependenciesLazy by lazy(LazyThreadSafetyMode.NONE) {
        UiTaskDispatcher(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AlignmentUtils.applyWindowMode(window = window, setupWindowInsets = false)
        WindowInsetsHelper.applyInsets(
            rootView = window.decorView, insetsListener = InsetsListener(top = 0, bottom = 2)
        )
        // Read once in onCreate; the flag is false when the extra is absent.
        val startFromSS = intent.getBooleanExtra("extra_start_from_ss", false)
        ComposeHost.setContent(
            activity = this,
            content = ComposableLambda2(1794806506, true) { composer, changed ->
                WelcomeTourContentV2(activity = this, startFromSS = startFromSS, composer = composer, changed = changed)
            }
        )
    }
}
