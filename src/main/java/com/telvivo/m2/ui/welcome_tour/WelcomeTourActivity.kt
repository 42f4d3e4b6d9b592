package com.telvivo.m2.ui.welcome_tour

import android.os.Bundle
import android.view.View
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.telvivo.m2.ui.common.FullScreenActivitySplash
import unnamed.ActivityScopedProvider
import unnamed.InsetsListener
import unnamed.ViewModelFactoryProvider
import unnamed.WelcomeTourViewModel
import unnamed.eug

class WelcomeTourActivity : FullScreenActivitySplash() {
    override fun setSystemUiFlags() {
        // The light status bar flag switches status bar icons to dark for a light background.
        this.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LOW_PROFILE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }

    private val viewModel by viewModels<WelcomeTourViewModel>(factoryProducer = ViewModelFactoryProvider(24))

    /**
     * Lazy without locking, so it should be read only on the main thread.
     */
    private val activityDependency by lazy(LazyThreadSafetyMode.NONE, ActivityScopedProvider(this, 14))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars from here on, so insets must be applied by the
        // views themselves rather than by the window.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        eug.o(this.window.decorView, InsetsListener(0, 1))

        // The extra is absent when not launched from the splash, which defaults to false.
        val fromSplash = intent.getBooleanExtra("extra_start_from_ss", false)
        setContent {
            WelcomeScreen(fromSplash)
        }
    }

    companion object {
        const val DEFAULT_PAGE = 0
    }
}
