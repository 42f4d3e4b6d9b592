/*
 * Handles the main screen resuming. If the remote What's New setting is on and the user has not
 * yet seen it, the What's New screen is started and the function returns early. Otherwise the
 * active image store runs one of two resume handlers, and each gets the forwarding URI.
 */
package com.telvivo.m2.model

import android.content.Intent
import android.net.Uri
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.data.repository.ActiveImageStoreImpl
import com.telvivo.m2.remote_config.WhatsNewSettingsConfig
import com.telvivo.m2.ui.screen_main.MainActivity
import com.telvivo.m2.ui.whats_new.WhatsNewActivity
import kotlinx.coroutines.flow.first

internal suspend fun MainScreenViewModel.resumeActivityWithForwarding(
    activity: MainActivity,
    forwardingUri: Uri?
) {
    val application = FaceApplication.instance
    val appContainer = application.appContainer

    val isWhatsNewBlockVisible =
        remoteConfigManager.get(WhatsNewSettingsConfig::class.java).isEnabled()
    if (isWhatsNewBlockVisible) {
        val userData = userDataRepository.userDataStream.first()
        // While the What's New screen is pending or already open, the editor flow is skipped.
        if (!userData.isWhatsNewShown || appContainer.isWnActive) {
            // The isWnActive flag stops a second launch while What's New is active, but the early
            // return still skips the editor flow.
            if (!appContainer.isWnActive) {
                activity.startActivity(Intent(activity, WhatsNewActivity::class.java))
            }
            return
        }
    }

    (activeImageStore as ActiveImageStoreImpl).ifActiveImageInEditing(
        { data, original -> forwardingUri.onActivityResumeEditing1(viewModel = this@resumeActivityWithForwarding, activity = activity, data = data, original = original) },
        { forwardingUri.onActivityResumeEditing2(viewModel = this@resumeActivityWithForwarding, activity = activity) }
    )
}
