/*
 * A runnable that switches the surface view to the editor model's copyOriginButtonBitmap. The
 * chained assignment passes one bitmap object as both the new originalCopy and the main texture.
 * The editor model's field is read when run() executes, not when the runnable is built.
 */
package com.telvivo.m2.model;

import com.telvivo.m2.opengl.view.BaseSurfaceView;
import com.telvivo.m2.ui.editor.EditorActivityV2;

final public class UndoRedoModel$originalPressed$1 implements Runnable {

    public final BaseSurfaceView surfaceView;
    public final EditorActivityV2 editorActivity;

    public UndoRedoModel$originalPressed$1(BaseSurfaceView baseSurfaceView, EditorActivityV2 editorActivity) {
        this.surfaceView = baseSurfaceView;
        this.editorActivity = editorActivity;
    }

    @Override
    final public void run() {
        surfaceView.setMainTexture(surfaceView.originalCopy = editorActivity.editorModel.copyOriginButtonBitmap);
    }
}
