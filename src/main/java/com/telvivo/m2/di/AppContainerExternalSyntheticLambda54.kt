/*
 * With classId 0 it builds the Retrofit API service provider from AppContainer's Firebase token
 * provider and dispatcher provider. With any other id it makes the editor's remove-watermark
 * sharing button visible. That branch changes a view, so it must run on the main thread.
 */
package com.telvivo.m2.di

import android.view.View
import com.telvivo.m2.databinding.ActivityEditorBinding
import com.telvivo.m2.network.provider.RetrofitApiServiceProviderImpl
import com.telvivo.m2.provider.FirebaseTokenProvider
import com.telvivo.m2.ui.editor.EditorActivity

/** Shared lambda body; [classId] selects which one runs on [captured]. */
class AppContainerExternalSyntheticLambda54(
    val captured: Any?,
    val classId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                val appContainer = captured as AppContainer
                val firebaseTokenProvider: FirebaseTokenProvider = appContainer.firebaseTokenProvider
                RetrofitApiServiceProviderImpl(firebaseTokenProvider, appContainer.dispatcherProvider)
            }
            else -> {
                val binding: ActivityEditorBinding = (captured as EditorActivity).binding
                binding.sharingRemoveWatermarkButton.visibility = View.VISIBLE
                Unit
            }
        }
    }
}
