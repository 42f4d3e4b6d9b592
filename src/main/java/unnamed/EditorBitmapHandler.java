/*
 * Drives the mask editor's bitmaps from two directions. Decoded bitmaps arrive through
 * onBitmapReady, which rebuilds the editor state. Touch events arrive through handle, which paints
 * circles into the mask and result bitmaps, refreshes the overlay, flags loading and launches an
 * editor task. reset launches coroutines and then clears the project config, the mask cache and
 * the preview bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.telvivo.m2.core_common.model.EditorToolTypes;
import com.telvivo.m2.ui.editor.MainViewFragment;

import kotlin.jvm.functions.Function0;

public final class EditorBitmapHandler implements EventCallback, EventHandlerHolder, BitmapCallback2 {
    public final int mode;
    public final MaskEditorViewModel editor;

    public EditorBitmapHandler(MaskEditorViewModel maskEditorViewModel, int mode) {
        this.mode = mode;
        this.editor = maskEditorViewModel;
    }

    @Override
    public void onBitmapReady(Object obj) {
        // Mode 2 does a full reload of preview, mask, result and flags. Any other mode only
        // replaces the editor state from the bitmap.
        int i = this.mode;
        MaskEditorViewModel maskEditorViewModel = this.editor;
        Bitmap bitmap = (Bitmap) obj;
        switch (i) {
            case 2:
                EditorToolTypes editorToolTypes = MaskEditorViewModel.DEFAULT_TOOL_TYPE;
                bitmap.getClass();
                FieldContext schema = ImageInput.SCHEMA;
                maskEditorViewModel.editorState = ModelFactory.fromBitmap(bitmap);
                Bitmap bitmap2 = maskEditorViewModel.resultBitmap;
                Bitmap bitmap3 = maskEditorViewModel.previewBitmap;
                if (bitmap3 == null) {
                    // The preview is created lazily, the same size as the current result bitmap.
                    // Because reset sets it back to null, the next reload makes a new one.
                    bitmap3 = Bitmap.createBitmap(bitmap2.getWidth(), bitmap2.getHeight(), Bitmap.Config.ARGB_8888);
                    maskEditorViewModel.previewBitmap = bitmap3;
                }
                // The old result is copied into the preview before the mask and result bitmaps are
                // replaced with fresh ones below, so this order matters.
                new Canvas(bitmap3).drawBitmap(bitmap2, 0.0f, 0.0f, (Paint) null);
                maskEditorViewModel.maskBitmap = maskEditorViewModel.createMaskBitmap();
                maskEditorViewModel.resultBitmap = maskEditorViewModel.createMaskBitmap();
                maskEditorViewModel.getOverlay().setCustomBitmap(maskEditorViewModel.maskBitmap);
                maskEditorViewModel.runInScope(new SwitchLambda2(0, maskEditorViewModel, bitmap));
                MutableStateFlow2 loadingFlow = maskEditorViewModel.isLoadingFlow;
                // Retries compareAndSet until it succeeds, so loading ends up false whatever value
                // another thread wrote in between.
                do {
                } while (!loadingFlow.compareAndSet(loadingFlow.getValue(), false));
                MutableStateFlow2 savingFlow = maskEditorViewModel.isSavingFlow;
                do {
                } while (!savingFlow.compareAndSet(savingFlow.getValue(), false));
                // After a reload, the default tool's settings are applied again.
                maskEditorViewModel.applyToolSettings(MaskEditorViewModel.DEFAULT_TOOL_TYPE);
                return;
            default:
                FieldContext schema2 = ImageInput.SCHEMA;
                maskEditorViewModel.editorState = ModelFactory.fromBitmap(bitmap);
                return;
        }
    }

    @Override
    public void handle(TouchAction action, TouchData touchData) {
        MaskEditorViewModel mainView = this.editor;
        MutableStateFlow2 loadingFlow = mainView.isLoadingFlow;
        MainViewFragment mainViewFragment = mainView.mainView;
        Paint paint = mainView.maskPaint;
        EditorToolTypes editorToolTypes = MaskEditorViewModel.DEFAULT_TOOL_TYPE;
        float endY = touchData.endY;
        float endX = touchData.endX;
        // Ordinals 0 and 1 switch the overlay's touch state on and off, 2 paints a single point, 3
        // paints a drag from the previous point, and anything else is ignored.
        switch (action.ordinal()) {
            case 0:
                mainView.getOverlay().setTouchActive(true);
                return;
            case 1:
                mainView.getOverlay().setTouchActive(false);
                return;
            case 2:
                // Touch coordinates are multiplied by the canvas layer scale to reach bitmap
                // pixels. The result circle is larger than the mask circle by a factor of 1.2 +
                // softness × 0.1; for example, softness 5 gives 1.7 × strokeWidth.
                new Canvas(mainView.maskBitmap).drawCircle(mainView.getCanvasLayer().scale * endX, mainView.getCanvasLayer().scale * endY, mainView.getStrokeWidth(), paint);
                new Canvas(mainView.resultBitmap).drawCircle(mainView.getCanvasLayer().scale * endX, mainView.getCanvasLayer().scale * endY, mainView.getStrokeWidth() * (1.2f + (mainViewFragment.getSoftness() * 0.1f)), paint);
                mainView.getOverlay().setCustomBitmap(mainView.maskBitmap);
                // Loading is set to true before the editor task is launched.
                do {
                } while (!loadingFlow.compareAndSet(loadingFlow.getValue(), true));
                mainView.runInScope(new EditorLambda(mainView, 2));
                return;
            case 3:
                float startX = mainView.getCanvasLayer().scale * touchData.prevX;
                float scale = mainView.getCanvasLayer().scale;
                float prevY = touchData.prevY;
                float dx = (endX - touchData.prevX) * scale;
                float dy = (endY - prevY) * mainView.getCanvasLayer().scale;
                // The step count is the longer axis distance in bitmap pixels, at least 1. For
                // example, dx 10 and dy 3 give 10 steps of 1 and 0.3, and the loop runs i = 0..10,
                // drawing 11 circles that include both end points.
                int steps = (int) Math.max(Math.abs(dx), Math.abs(dy));
                if (steps < 1) {
                    steps = 1;
                }
                float stepCount = steps;
                float stepX = dx / stepCount;
                float stepY = dy / stepCount;
                Canvas canvas = new Canvas(mainView.maskBitmap);
                Canvas canvas2 = new Canvas(mainView.resultBitmap);
                // Draw circles along the segment between the previous and the current touch point
                if (steps >= 0) {
                    int i = 0;
                    while (true) {
                        float t = i;
                        float x = startX + (stepX * t);
                        float y = (t * stepY) + (mainView.getCanvasLayer().scale * prevY);
                        canvas.drawCircle(x, y, mainView.getStrokeWidth(), paint);
                        canvas2.drawCircle(x, y, mainView.getStrokeWidth() * (1.2f + (mainViewFragment.getSoftness() * 0.1f)), paint);
                        if (i == steps) {
                            break;
                        } else {
                            i++;
                        }
                    }
                }
                mainView.getOverlay().setCustomBitmap(mainView.maskBitmap);
                do {
                } while (!loadingFlow.compareAndSet(loadingFlow.getValue(), true));
                mainView.runInScope(new EditorLambda(mainView, 2));
                return;
            default:
                return;
        }
    }

    @Override
    public void reset(Dispatcher dispatcher, Function0 onResetListener) {
        EditorToolTypes editorToolTypes = MaskEditorViewModel.DEFAULT_TOOL_TYPE;
        MaskEditorViewModel maskEditorViewModel = this.editor;
        // Two coroutines are launched in the view model's scope, the second receiving the
        // dispatcher and the reset listener. The project config, mask cache and preview are then
        // cleared on the calling thread.
        CoroutineLauncher.launch(CoroutineScopes.scopeOf(maskEditorViewModel), null, null, new EditorSuspendLambda(maskEditorViewModel, null, 1), 3);
        CoroutineBuilders.start(CoroutineScopes.scopeOf(maskEditorViewModel), null, new SuspendBlockContinuation(maskEditorViewModel, dispatcher, onResetListener, null, 3), 3);
        maskEditorViewModel.projectConfig.reset();
        maskEditorViewModel.maskCache.clear();
        maskEditorViewModel.previewBitmap = null;
    }
}
