package com.telvivo.m2.di

import android.view.View
import com.telvivo.m2.databinding.ActivityEditorBinding
import com.telvivo.m2.network.provider.RetrofitApiServiceProviderImpl
import com.telvivo.m2.provider.FirebaseTokenProvider
import com.telvivo.m2.ui.editor.EditorActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.F
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/** Shared lambda body; [classId] selects which one runs on [captured]. */
class AppContainerExternalSyntheticLambda54(
    val captured: Any?,
    val classId: Int
) : Function0<Any?> {

    /**
     * Any classId above 1 builds the combined state flow.
     */
    override fun invoke(): Any? {
        val obj = captured
        return when (classId) {
            0 -> {
                val appContainer = obj as AppContainer
                val firebaseTokenProvider: FirebaseTokenProvider = appContainer.firebaseTokenProvider
                // Each invoke creates a new provider from the container's token provider and
                // dispatchers.
                RetrofitApiServiceProviderImpl(firebaseTokenProvider, appContainer.dispatcherProvider)
            }
            1 -> {
                val binding: ActivityEditorBinding = (obj as EditorActivity).binding
                // This branch only makes the watermark-removal button visible; nothing here hides
                // it again.
                binding.sharingRemoveWatermarkButton.visibility = View.VISIBLE
                Unit
            }
            else -> {
                val source = obj as F
                val stateFlowImpl = source.g
                val readonlyStateFlow = source.e.j
                // Eager sharing in source.d's scope collects from creation on. false stands until
                // the first combined value.
                combine(stateFlowImpl, readonlyStateFlow, F.a(3, null))
                    .stateIn(source.d, SharingStarted.Eagerly, false)
            }
        }
    }
}
