/*
 * Feeds editor events into ReshapeToolsViewModel state. onRenderResult copies each rendered frame
 * into a native-order direct buffer, stores it with its size, then launches follow-up work. handle
 * turns gestures into renderer flag changes, and for two gesture kinds into GestureEvent messages
 * sent on the editor session. onDone ends the session: it resets zoom, cancels the dispatchers,
 * runs the final render step, releases the view binding and clears the cached frame.
 */
package unnamed;

import android.graphics.PointF;
import android.util.Size;

import com.telvivo.m2.ui.editor.MainViewFragment;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kotlin.jvm.functions.Function0;

public final class EditorCallbacks implements BitmapCallback2, EventCallback, EventHandlerHolder {
    public final ReshapeToolsViewModel viewModel;

    public EditorCallbacks(ReshapeToolsViewModel reshapeToolsViewModel) {
        this.viewModel = reshapeToolsViewModel;
    }

    @Override // unnamed.BitmapCallback2
    public final void onRenderResult(Object obj) {
        RenderResult renderResult = (RenderResult) obj;
        int i = ReshapeToolsViewModel.CLASS_INIT;
        ByteBuffer byteBufferToByteBuffer = ArrayUtils.toByteBuffer(renderResult.buffer);
        ((Buffer) byteBufferToByteBuffer).rewind();
        // The source was rewound so that remaining() covers everything up to its limit. The copy
        // is direct with native byte order set explicitly, since allocateDirect starts big-endian.
        ByteBuffer byteBufferOrder = ByteBuffer.allocateDirect(byteBufferToByteBuffer.remaining()).order(ByteOrder.nativeOrder());
        // put advances the copy's position to its end. The rewind after it brings the position
        // back to zero so readers see the whole frame.
        byteBufferOrder.put(byteBufferToByteBuffer);
        ((Buffer) byteBufferOrder).rewind();
        ReshapeToolsViewModel reshapeToolsViewModel = this.viewModel;
        reshapeToolsViewModel.pixelBuffer = byteBufferOrder;
        reshapeToolsViewModel.frameSize = new Size(renderResult.width, renderResult.height);
        // The buffer and size are stored before the coroutine is launched, so the launched task
        // runs against the new frame.
        CoroutineLauncher.launch(CoroutineScopes.scopeFor(reshapeToolsViewModel), null, null, new SuspendBlockRunner(reshapeToolsViewModel, new DispatchingCallable(reshapeToolsViewModel, renderResult, byteBufferOrder, 19), null, 26), 3);
    }

    @Override // unnamed.EventCallback
    public final void handle(GestureType gestureType, TouchData touchData) {
        ReshapeToolsViewModel reshapeToolsViewModel = this.viewModel;
        int i = ReshapeToolsViewModel.CLASS_INIT;
        // Ordinals 0 and 1 set isFinalFrame to true and false and close the handler. 2 and 3 carry
        // touch coordinates. Any other ordinal only reaches onGesture below.
        switch (gestureType.ordinal()) {
            case 0:
                ProvidedKey providedKey = reshapeToolsViewModel.viewBinding;
                if (providedKey != null) {
                    ((BitmapEditRenderer) providedKey.value).isFinalFrame = true;
                    ((ActionHandler2) providedKey.handler).close();
                    break;
                }
                break;
            case 1:
                ProvidedKey providedKey2 = reshapeToolsViewModel.viewBinding;
                if (providedKey2 != null) {
                    ((BitmapEditRenderer) providedKey2.value).isFinalFrame = false;
                    ((ActionHandler2) providedKey2.handler).close();
                    break;
                }
                break;
            case 2:
            case 3:
                ProvidedKey providedKey3 = reshapeToolsViewModel.viewBinding;
                if (providedKey3 != null) {
                    BitmapEditRenderer bitmapEditRenderer = (BitmapEditRenderer) providedKey3.value;
                    bitmapEditRenderer.getClass();
                    bitmapEditRenderer.transform = touchData;
                }
                InputChannel inputChannel = reshapeToolsViewModel.editorSession;
                // Intensity reads frameCounter as a percent times 0.45, so a counter of 50 gives
                // 50 / 100 * 0.45 = 0.225.
                float intensityFactorFor = reshapeToolsViewModel.frameCounter.get() / 100.0f * 0.45f;
                MainViewFragment mainViewFragment = (MainViewFragment) reshapeToolsViewModel.getMainViewFragment();
                // Touch coordinates are normalized. x scales straight to view width, while y is
                // flipped: endY 0.25 on an 800 pixel tall view gives (1 - 0.25) * 800 = 600.
                float viewX = touchData.endX * reshapeToolsViewModel.getGlSurfaceView().getWidth();
                float viewY = (1.0f - touchData.endY) * reshapeToolsViewModel.getGlSurfaceView().getHeight();
                float zoomScale = mainViewFragment.getZoomScale();
                PanOffset panOffset = mainViewFragment.getPanOffset();
                // View coordinates are scaled by the fragment's zoom and shifted by its pan
                // offset, so 100 at zoom 2 with pan 10 gives 210.
                PointF screenPoint = new PointF(viewX * zoomScale + panOffset.x, viewY * zoomScale + panOffset.y);
                // The last argument is true only when this gesture is TAP_UP.
                inputChannel.send(new GestureEvent(intensityFactorFor, screenPoint, gestureType == GestureType.TAP_UP));
                break;
        }
        // Runs for every gesture after the switch, whether or not a case matched.
        reshapeToolsViewModel.onGesture(gestureType);
    }

    @Override // unnamed.EventHandlerHolder
    public final void onDone(Dispatcher dispatcher, Function0 function0) {
        ReshapeToolsViewModel reshapeToolsViewModel = this.viewModel;
        int i = ReshapeToolsViewModel.CLASS_INIT;
        ((MainViewFragment) reshapeToolsViewModel.getMainViewFragment()).resetZoom(300L);
        // The zoom reset comes first, then the dispatchers are cancelled before the final render
        // run.
        reshapeToolsViewModel.dispatchers.cancel();
        // The apply flag passed to the render run is true only when the dispatcher is
        // Dispatcher.APPLY.
        RenderEngine.run(reshapeToolsViewModel.toolParams, RenderStep.SURFACE_RENDERER, dispatcher == Dispatcher.APPLY, function0, 4);
        ProvidedKey providedKey = reshapeToolsViewModel.viewBinding;
        // The render listener is detached from the renderer before the binding is released.
        if (providedKey != null) {
            ((BitmapEditRenderer) providedKey.value).renderListener = null;
            providedKey.release();
        }
        // With the binding cleared, later gestures find it null and skip the renderer branches.
        reshapeToolsViewModel.viewBinding = null;
        reshapeToolsViewModel.pixelBuffer = null;
        reshapeToolsViewModel.frameSize = null;
        // Follow-up work runs on the resource provider's dispatcher rather than the scope's
        // default.
        CoroutineLauncher.launch(CoroutineScopes.scopeFor(reshapeToolsViewModel), reshapeToolsViewModel.resourceProvider.getDispatcher(), null, new ViewModelTask(reshapeToolsViewModel, null, 21), 2);
    }
}
