package com.telvivo.m2.ui.whats_new

import android.os.Bundle
import android.view.WindowManager
import android.graphics.Color
import androidx.activity.SystemBarStyle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.telvivo.m2.di.AppContainerLambda8
import com.telvivo.m2.model.WhatsNewType
import com.telvivo.m2.model.WhatsNewViewModel
import unnamed.WhatsNewPageWithState
import unnamed.TypeTarget

@TypeTarget
class WhatsNewActivity : Hilt_WhatsNewActivity() {

    val viewModel: WhatsNewViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val sysWindow = window
        // Lets the window lay out beyond the screen decor. The next line also lets it extend into
        // display cutouts on the short edges.
        sysWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        sysWindow.attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT) { false },
            navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT) { false },
        )
        // This is written after EdgeToEdge.enable, so this value overrides anything that call set
        // here. It stops the system adding a contrast scrim behind the navigation bar.
        window.isNavigationBarContrastEnforced = false

        setContent {
            WhatsNewContent(activity = this)
        }
    }
}

/**
 * The screen's content: the text news or the media pages, as the config's type says, with the exit
 * button. Exit and back close the screen through AppContainerLambda8 (wn_close, then the
 * subscriptions screen when the config asks for it).
 */
@Composable
private fun WhatsNewContent(activity: WhatsNewActivity) {
    val onClose = { AppContainerLambda8(activity, 2)() }
    BackHandler(true) { onClose() }
    when (activity.viewModel.screenType) {
        WhatsNewType.TEXT -> TextNewsContent(
            viewModel = activity.viewModel,
            onClickExit = { onClose() }
        )
        // The media pages log their start here; the text content logs its own.
        WhatsNewType.MEDIA -> {
            LaunchedEffect(Unit) { activity.viewModel.onWhatsNewStart(2) }
            WhatsNewPageWithState(activity.viewModel) { onClose() }
        }
    }
}
