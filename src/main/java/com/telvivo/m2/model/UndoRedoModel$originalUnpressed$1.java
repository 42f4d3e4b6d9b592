/*
 * The counterpart runnable uses originalSourceBitmap. It stores that bitmap in the surface view's
 * originalCopy and passes the same object to setMainTexture, reading it at run time.
 */
package com.telvivo.m2.model;

import com.telvivo.m2.opengl.view.BaseSurfaceView;
import com.telvivo.m2.ui.editor.EditorActivityV2;

final public class UndoRedoModel$originalUnpressed$1 implements Runnable {

    public final BaseSurfaceView surfaceView;
    public final EditorActivityV2 editorActivity;

    public UndoRedoModel$originalUnpressed$1(BaseSurfaceView baseSurfaceView, EditorActivityV2 editorActivity) {
        this.surfaceView = baseSurfaceView;
        this.editorActivity = editorActivity;
    }

    @Override
    final public void run() {
        surfaceView.setMainTexture(surfaceView.originalCopy = editorActivity.editorModel.originalSourceBitmap);
    }
}
