/*
 * Shows the welcome tour screen. onCreate applies the window mode without its own inset setup,
 * attaches an InsetsListener with bottom 1 to the decor view, reads the start flag from the
 * launching intent, and hands that flag with the activity to WelcomeTourContentV1 as Compose
 * content. viewModels() creates the view model on first access.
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
import unnamed.WelcomeTourViewModelV1
import unnamed.WindowInsetsHelper

@TypeTarget
class WelcomeTourActivityV1 : Hilt_WelcomeTourActivityV1() {

    private val viewModel: WelcomeTourViewModelV1 by viewModels()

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
            rootView = window.decorView, insetsListener = InsetsListener(top = 0, bottom = 1)
        )
        // The flag is false when the intent lacks the extra.
        val startFromSS = intent.getBooleanExtra("extra_start_from_ss", false)
        ComposeHost.setContent(
            activity = this,
            content = ComposableLambda2(13276780, true) { composer, changed ->
                WelcomeTourContentV1(activity = this, startFromSS = startFromSS, composer = composer, changed = changed)
            }
        )
    }
}
