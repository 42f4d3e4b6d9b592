/*
 * Runs one of two lambdas chosen by classId: id 0 builds an ActivityLifecycleManager from three
 * AppContainer managers, and any other id leaves the editor by clearing its state and returning to
 * MainActivity.
 */
package com.telvivo.m2.di

import android.content.Intent
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.manager.ActivityLifecycleManager
import com.telvivo.m2.ui.screen_main.MainActivity

class ActivityLifecycleManagerLambda(
    private val value: Any,
    private val classId: Int
) : () -> Any? {
    // classId picks which of the lambdas sharing this class runs
    override fun invoke(): Any? =
        when (classId) {
            0 -> {
                val container = value as AppContainer
                ActivityLifecycleManager(
                    container.specialOfferScreensManager,
                    container.userDataRepository,
                    container.remoteConfigManager
                )
            }

            else -> {
                val activity = value as EditorActivity
                activity.editorViewModel.clearAll()
                val intent = Intent(activity, MainActivity::class.java).apply {
                    // CLEAR_TOP finishes the activities above an existing MainActivity instead of
                    // stacking another one on top.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                activity.startActivity(intent)
                Unit
            }
        }
}
