/*
 * Runs one of two lambdas chosen by classId: id 0 builds HairstyleToolsViewModel's factory builder
 * from twelve AppContainer dependencies, and any other id applies the editor's screenshot handling
 * to an EditorActivity.
 */
package com.telvivo.m2.di

import android.view.WindowManager
import com.telvivo.m2.model.category.HairstyleToolsViewModel
import com.telvivo.m2.ui.editor.EditorActivity

class HairstyleToolsFactoryLambda(
    private val value: Any,
    private val classId: Int
) : () -> Any? {
    // classId picks which of the lambdas sharing this class runs
    override fun invoke(): Any? =
        when (classId) {
            0 -> {
                val container = value as AppContainer
                HairstyleToolsViewModel.FactoryBuilder(
                    container.app, container.toolsProvider,
                    container.resourceProvider, container.toolsRepository,
                    container.surfaceHolder, container.remoteApplyToolsRepository,
                    container.sessionManager, container.billingManager,
                    container.userDataRepository, container.adsManager,
                    container.remoteConfigManager, container.assetHelper
                )
            }

            else -> {
                val activity = value as EditorActivity
                // Non-premium users are shown the screenshot ban screen, while premium users skip
                // it.
                if (!activity.editorViewModel.isPremium()) {
                    activity.showScreenshotBanScreen()
                }
                // This runs for every user whatever the premium check above decided, and removing
                // FLAG_SECURE lets the window's content be captured in screenshots again.
                activity.window.clearFlags(
                    WindowManager.LayoutParams.FLAG_SECURE
                )
                Unit
            }
        }
}
