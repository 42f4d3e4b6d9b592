/*
 * Toast listener that mirrors toast visibility into the sharing toast state. On hide, it runs the
 * supplied end action before publishing ToastHidden.
 */
package com.telvivo.m2.model

import com.telvivo.m2.core_utils.ext.ToastCallback
import kotlinx.coroutines.flow.update

private class SaveToGalleryToastCallback(
    private val model: EditorViewModel,
    private val onEnd: () -> Unit
) : ToastCallback {

    override fun onToastHidden() {
        onEnd()
        model._sharingToastState.update {
            SharingToastState.ToastHidden
        }
    }

    override fun onToastShown() {
        model._sharingToastState.update {
            SharingToastState.ToastShown
        }
    }

}
