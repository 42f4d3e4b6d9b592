/*
 * Applies an undo bitmap as the surface's original copy, its main texture and the editor's source
 * bitmap, so all three stay matched.
 */
package com.telvivo.m2.ui.editor.fragments.surface

import android.graphics.Bitmap

class UndoCallRunnable(private val fragment: BaseSurfaceFragmentV2, private val undo : Bitmap) : Runnable{
    override fun run() {
        fragment.surfaceView.originalCopy = undo
        fragment.surfaceView.setMainTexture(undo)
        fragment.editorActivity.editorModel.originalSourceBitmap = undo
    }
}
