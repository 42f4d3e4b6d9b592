/*
 * Shows the welcome tour in Compose, drawn edge to edge behind the system bars. The view model's
 * factory comes from the application's generated component. When the intent marks a start from the
 * splash, finishing the tour opens the main screen with the same launch data.
 */
package com.telvivo.m2.ui.welcome_tour

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import com.telvivo.m2.model.WelcomeTourViewModel
import com.telvivo.m2.ui.common.FullScreenActivitySplash
import com.telvivo.m2.ui.screen_main.MainActivity
import unnamed.HiltComponentProvider
import unnamed.ViewModelFactoriesEntryPoint

class WelcomeTourActivity : FullScreenActivitySplash() {
    override fun setSystemUiFlags() {
        // Lays content out under the status and navigation bars without hiding them, and asks for
        // dark status bar icons.
        this.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LOW_PROFILE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }

    /**
     * The factory is looked up by class in the component's map; getValue throws if there is no
     * entry.
     */
    private val viewModel by viewModels<WelcomeTourViewModel>(factoryProducer = {
        (activityDependency as ViewModelFactoriesEntryPoint).viewModelProviders().getValue(WelcomeTourViewModel::class.java)
    })

    private val activityDependency by lazy(LazyThreadSafetyMode.NONE) { (application as HiltComponentProvider).generatedComponent() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Returning the insets unchanged replaces the decor view's own inset handling.
        ViewCompat.setOnApplyWindowInsetsListener(this.window.decorView) { _, insets -> insets }

        // A missing extra reads as false, so ending the tour then starts nothing.
        val fromSplash = intent.getBooleanExtra("extra_start_from_ss", false)
        setContent {
            WelcomeScreen(fromSplash)
        }
    }

    /**
     * The tour's content; when the tour was started from the splash, its end opens the main
     * screen with the launch data.
     */
    @Composable
    private fun WelcomeScreen(fromSplash: Boolean) = WelcomeTourContent(this, viewModel) {
        if (fromSplash) {
            startActivity(Intent(this, MainActivity::class.java).apply {
                data = intent?.data
                // Assigning replaces any flags; this grants read access to the forwarded data URI.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            })
        }
    }

    companion object {
        const val DEFAULT_PAGE = 0
    }
}
