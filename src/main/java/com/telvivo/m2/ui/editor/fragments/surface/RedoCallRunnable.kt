/*
 * Applies a redo bitmap as the surface's original copy, its main texture and the editor's source
 * bitmap, so all three stay matched.
 */
package com.telvivo.m2.ui.editor.fragments.surface

import android.graphics.Bitmap

class RedoCallRunnable(private val fragment: BaseSurfaceFragmentV2, private val redo : Bitmap) : Runnable{
    override fun run() {
        fragment.surfaceView.originalCopy = redo
        fragment.surfaceView.setMainTexture(redo)
        fragment.editorActivity.editorModel.originalSourceBitmap = redo
    }
}
