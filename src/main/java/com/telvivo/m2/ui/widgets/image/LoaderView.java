/*
 * Overlay view that shows a Compose loader over a blurred copy of a bitmap. It keeps visibility,
 * progress and a cancel callback in state flows. showLoader stores the callback and progress, then
 * takes one of three paths: a null bitmap resets the loader, a cached blur shows at once, and
 * otherwise one blur job starts on scope. hideLoader cancels that job and resets every flow and
 * the cache. Detaching from the window cancels all jobs in the scope.
 */
package com.telvivo.m2.ui.widgets.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Trace;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.CancellationException;

import androidx.compose.ui.platform.ComposeView;

import com.telvivo.m2.R;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import unnamed.BlendFilter;
import unnamed.ComposableLambda2;
import unnamed.LoaderBlurTaskKt;
import unnamed.Logger3;
import unnamed.LoaderContentKt;

public final class LoaderView extends FrameLayout {
    public Job loadJob;
    public Bitmap blurredBitmap;
    public final MutableStateFlow loaderVisible;
    public final MutableStateFlow loaderProgress;
    public final MutableStateFlow cancelCallback;
    public final CoroutineScope scope;
    public LoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        context.getClass();
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_long_loader, this, false);
        addView(rootView);
        // A null inflated root skips all setup, logs, and falls through to throw null.
        if (rootView != null) {
            ComposeView composeView = (ComposeView) rootView;
            this.loaderVisible = StateFlowKt.MutableStateFlow(Boolean.FALSE);
            cancelCallback = StateFlowKt.MutableStateFlow(null);
            loaderProgress = StateFlowKt.MutableStateFlow(null);
            // All load jobs run on this scope, whose jobs are cancelled in onDetachedFromWindow.
            scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
            Object content = LoaderContentKt.LoaderContent(this, 0);
            composeView.setContent(new ComposableLambda2(-1407702623, true, content));
            // Z 5 draws the loader above sibling views with a lower Z.
            setZ(5.0F);
            return;
        } else {
            Logger3.logError("rootView");
        }
        throw null;
    }
    /**
     * Draws the bitmap through a BlendFilter of 0.76 whose second image is one white pixel, onto
     * an offscreen buffer the same size as the input, and returns the bitmap read back from it.
     */
    public static final Bitmap processBlurredBitmap(LoaderView view, Bitmap bitmap) {
        Trace.beginSection("LoaderView.processBlurredBitmap");
        Bitmap result;
        try {
            BlendFilter filter = new BlendFilter(0.76F);
            // 1x1 white pixel used as the blend source
            Bitmap whitePixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            // -1 is ARGB 0xFFFFFFFF, fully opaque white.
            whitePixel.setPixel(0, 0, -1);
            filter.setBitmap(whitePixel);
            GPUImageRenderer renderer = new GPUImageRenderer(filter);
            PixelBuffer framebuffer = new PixelBuffer(bitmap.getWidth(), bitmap.getHeight());
            renderer.setImageBitmap(bitmap, false);
            framebuffer.setRenderer(renderer);
            result = framebuffer.getBitmap();
            if (result == null) {
                // Fall back to an unprocessed copy when the readback fails
                result = bitmap.copy(bitmap.getConfig(), true);
            }
            filter.destroy();
            renderer.deleteImage();
            framebuffer.destroy();
            whitePixel.recycle();
        } finally {
            Trace.endSection();
        }
        return result;
    }
    public final void hideLoader() {
        Trace.beginSection("LoaderView.hideLoader");
        try {
            Job job = this.loadJob;
            if (job != null) {
                job.cancel(null);
            }
            this.loadJob = null;
            Object currentVisible;
            // This compare-and-set retry loop re-reads and retries until its write lands, so the
            // flow ends up false. For a plain overwrite this gives the same result as setValue.
            do {
                currentVisible = this.loaderVisible.getValue();
            } while (!this.loaderVisible.compareAndSet(currentVisible, false));
            Object currentCallback;
            do {
                currentCallback = this.cancelCallback.getValue();
            } while (!this.cancelCallback.compareAndSet(currentCallback, null));
            Object currentProgress;
            do {
                currentProgress = this.loaderProgress.getValue();
            } while (!this.loaderProgress.compareAndSet(currentProgress, null));
            // Clearing the cache makes the next showLoader with a bitmap start a new blur.
            this.blurredBitmap = null;
            // INVISIBLE: the view stops drawing but keeps its layout space.
            this.setVisibility(View.INVISIBLE);
        } finally {
            Trace.endSection();
        }
    }
    @Override
    public final void onDetachedFromWindow() {
        // cancelChildren leaves the SupervisorJob itself active, so after the view is reattached,
        // showLoader can launch on scope again.
        JobKt.cancelChildren(this.scope.getCoroutineContext(), (CancellationException) null);
        // A job reference that is not cleared would block the loadJob == null check in showLoader
        // from starting a new blur.
        this.loadJob = null;
        super.onDetachedFromWindow();
    }
    public final void showLoader(Bitmap bitmap, Integer progress, Function0 cancelCallback) {
        Trace.beginSection("LoaderView.showLoader");
        try {
            if (this.getVisibility() != View.VISIBLE) {
                this.setVisibility(View.VISIBLE);
            }
            Object currentCallback;
            do {
                currentCallback = this.cancelCallback.getValue();
            } while (!this.cancelCallback.compareAndSet(currentCallback, cancelCallback));
            Object currentProgress;
            do {
                currentProgress = this.loaderProgress.getValue();
            } while (!this.loaderProgress.compareAndSet(currentProgress, progress));
            MutableStateFlow flow = this.loaderVisible;
            // A null bitmap hides the loader content but leaves the view VISIBLE and keeps the new
            // callback and progress.
            if (bitmap == null) {
                Job job = this.loadJob;
                if (job != null) {
                    job.cancel(null);
                }
                this.loadJob = null;
                this.blurredBitmap = null;
                Object currentVisible;
                do {
                    currentVisible = flow.getValue();
                } while (!flow.compareAndSet(currentVisible, false));
            } else if (this.blurredBitmap != null) {
                Object currentVisible;
                do {
                    currentVisible = flow.getValue();
                } while (!flow.compareAndSet(currentVisible, true));
            } else if (this.loadJob == null) {
                this.loadJob = LoaderBlurTaskKt.launchBlur(this, bitmap);
            }
        } finally {
            Trace.endSection();
        }
    }
}
