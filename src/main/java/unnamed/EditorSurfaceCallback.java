/*
 * Listens for slider state changes in the editor and defers the resulting work to the main thread;
 * matrix changes are ignored.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import com.telvivo.m2.ui.editor.MainViewFragment;

public final class EditorSurfaceCallback implements SliderStateListener {
    public final MainViewFragment editorFragment;
    public final ResourceDownloadManager pendingUpdate;

    public EditorSurfaceCallback(final MainViewFragment fragment, final ResourceDownloadManager update) {
        this.editorFragment = fragment;
        this.pendingUpdate = update;
    }

    @Override
    public final void scheduleUpdate(final SliderState sliderState) {
        // A new main-looper Handler posts a DispatchTask3 carrying the state, this callback, the
        // fragment and the pending update. The work therefore runs on the UI thread, after the
        // current call returns, whatever thread calls scheduleUpdate.
        new Handler(Looper.getMainLooper()).post(new DispatchTask3(
            sliderState,
            this,
            this.editorFragment,
            this.pendingUpdate,
            18
        ));
    }

    @Override
    public final void onMatrixChanged(final SliderState sliderState, final Matrix matrix) {
    }
}
