package com.telvivo.m2.di

import android.content.Context
import androidx.compose.foundation.gestures.Scrollable2DNode
import androidx.datastore.dataStoreFile
import com.telvivo.m2.subscriptions.ScreenshotSubscriptionManagerImpl
import com.telvivo.m2.ui.editor.EditorActivity
import com.google.firebase.sessions.FirebaseSessionsComponent
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.internal.hashCodeImpl
import java.io.File

/** Shared lambda body; [classId] selects which one runs on [captured]. */
class AppContainerExternalSyntheticLambda6(
    val captured: Any?,
    val classId: Int
) : Function0<Any?> {

    /**
     * Cases 0 to 3 are listed, and any higher classId hashes the serial descriptor.
     */
    override fun invoke(): Any? {
        val obj = captured
        return when (classId) {
            0 -> {
                val appContainer = obj as AppContainer
                ScreenshotSubscriptionManagerImpl(
                    appContainer.appContext, appContainer.billingManager, appContainer.analyticsManager,
                    appContainer.userId, appContainer.userDataRepository, appContainer.remoteConfigManager
                )
            }
            1 -> Scrollable2DNode.`$r8$lambda$Rt_mzYHHL_6214JchIPAq_eqEoQ`(obj as Scrollable2DNode)
            2 -> {
                val editorActivity = obj as EditorActivity
                // The flag is only added here, never cleared, so the window stays protected for
                // its lifetime once the check passes.
                if (editorActivity.editorViewModel.isScreenshotBanned()) {
                    // FLAG_SECURE
                    editorActivity.window.addFlags(8192)
                }
                Unit
            }
            3 -> {
                val context = obj as Context
                // dataStoreFile resolves the name under the app's files/datastore directory, so
                // the subfolder firebaseSessions lies inside it.
                val file: File = context.dataStoreFile("firebaseSessions/sessionDataStore.data")
                // The file is prepared before it is returned, so whoever opens it gets it in the
                // state the sessions module expects.
                FirebaseSessionsComponent.MainModule.prepDataStoreFile(file)
                file
            }
            else -> {
                val serialDescriptorImpl = obj as SerialDescriptorImpl
                // Type-parameter descriptors are passed in so they count toward the hash along
                // with the descriptor itself.
                serialDescriptorImpl.hashCodeImpl(serialDescriptorImpl.typeParametersDescriptors)
            }
        }
    }
}
