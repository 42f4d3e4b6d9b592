/*
 * With classId 0 it builds the screenshot subscription manager from six AppContainer values. With
 * any other id it asks the editor view model whether screenshots are banned and, if so, secures
 * the editor window.
 */
package com.telvivo.m2.di

import android.view.WindowManager
import com.telvivo.m2.subscriptions.ScreenshotSubscriptionManagerImpl
import com.telvivo.m2.ui.editor.EditorActivity

/** Shared lambda body; [classId] selects which one runs on [captured]. */
class AppContainerExternalSyntheticLambda6(
    val captured: Any?,
    val classId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                val appContainer = captured as AppContainer
                ScreenshotSubscriptionManagerImpl(
                    appContainer.appContext, appContainer.billingManager, appContainer.analyticsManager,
                    appContainer.userId, appContainer.userDataRepository, appContainer.remoteConfigManager
                )
            }
            else -> {
                val editorActivity = captured as EditorActivity
                if (editorActivity.editorViewModel.isScreenshotBanned()) {
                    // FLAG_SECURE blocks screenshots and screen recording of this window and hides
                    // its content in the recent apps list. If the ban is off, the window flags are
                    // left unchanged.
                    editorActivity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
                Unit
            }
        }
    }
}
