package com.telvivo.m2.ui.common

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import com.telvivo.m2.R
import java.util.Locale

/**
 * Base Activity for full-screen screens.
 * Lays out behind a transparent status bar and applies the default locale to the base context.
 */
abstract class FullScreenActivitySplash : AppCompatActivity() {

    /**
     * Final, so every subclass gets a base context built for the default locale.
     */
    final override fun attachBaseContext(newBase: Context) {
        val locale: Locale      = Locale.getDefault()
        val config = newBase.resources.configuration.apply {
            setLocale(locale)
        }
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    /**
     * Window flags are applied before super.onCreate and before any content is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView.apply {
            // Stable layout that extends behind the status bar
            @Suppress("DEPRECATION")
            systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            // Clear the translucent status flag
             window.attributes = window.attributes.apply {
                // The status bar colour has no effect while FLAG_TRANSLUCENT_STATUS is set.
                flags = (flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv())
            }

            window.statusBarColor = Color.TRANSPARENT
        }

        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The safe call skips layouts that lack this container.
        findViewById<FragmentContainerView>(R.id.editorNavHostCategories)?.visibility =
            View.VISIBLE

        // Reapplied on every resume in case the flags changed while the activity was paused.
        setSystemUiFlags()
    }

    /** The system UI flags applied on every resume; a screen may set its own. */
    open fun setSystemUiFlags() {
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
}
