package com.telvivo.m2.ui.whats_new

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import unnamed.ComposableLambda2
import unnamed.ComposeHost
import unnamed.EdgeToEdge
import unnamed.MultiFunction
import unnamed.SystemBarStyle
import unnamed.TypeTarget
import unnamed.WhatsNewViewModel

@TypeTarget
class WhatsNewActivity : Hilt_WhatsNewActivity() {

    private val viewModel: WhatsNewViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val sysWindow = window
        // Lets the window lay out beyond the screen decor. The next line also lets it extend into
        // display cutouts on the short edges.
        sysWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        sysWindow.attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        EdgeToEdge.enable(
            activity = this,
            statusBarStyle = SystemBarStyle(MultiFunction(9)),
            navigationBarStyle = SystemBarStyle(MultiFunction(9)),
        )
        // This is written after EdgeToEdge.enable, so this value overrides anything that call set
        // here. It stops the system adding a contrast scrim behind the navigation bar.
        window.isNavigationBarContrastEnforced = false

        ComposeHost.setContent(
            activity = this,
            content = ComposableLambda2(-331929487, true) { composer, changed ->
                WhatsNewContent(activity = this, composer = composer, changed = changed)
            }
        )
    }
}
