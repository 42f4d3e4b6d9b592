package com.telvivo.m2.ui.widgets.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Trace;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

import com.telvivo.m2.R;

import kotlin.coroutines.f;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import unnamed.BitmapUtils;
import unnamed.BlendFilter;
import unnamed.BlendRenderer;
import unnamed.BufferUtils2;
import unnamed.BuildJob;
import unnamed.ComposableLambda2;
import unnamed.CoroutineLauncher;
import unnamed.CoroutineScopes;
import unnamed.CoroutineTask3;
import unnamed.DispatcherHolder;
import unnamed.Framebuffer;
import unnamed.GpuReadback;
import unnamed.InteropUtils;
import unnamed.JobHandle;
import unnamed.Logger3;
import unnamed.LoaderContent;
import unnamed.MutableStateFlow2;
import unnamed.ScopeHandle;
import unnamed.ScopeUtils;

/**
 * Loader overlay whose state lives in three state flows that the Compose content reads. A blurred
 * copy of the last bitmap is cached in blurredBitmap.
 */
public final class LoaderView extends FrameLayout {
    public BuildJob loadJob;
    public Bitmap blurredBitmap;
    public final MutableStateFlow2 loaderVisible;
    public final MutableStateFlow2 loaderProgress;
    public final MutableStateFlow2 cancelCallback;
    public final ScopeHandle scope;
    public LoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        context.getClass();
        LayoutInflater from = LayoutInflater.from(context);
        View rootView = from.inflate(R.layout.view_long_loader, this, false);
        addView(rootView);
        Object rootView1 = rootView;
        // When rootView is null, the error is logged and "throw null" raises a
        // NullPointerException. Only context is null-checked, so attrs may be null.
        if (rootView1 != null) {
            ComposeView LoaderComposableView = (ComposeView) rootView;
            this.loaderVisible = InteropUtils.wrapNullable(Boolean.FALSE);
            cancelCallback = InteropUtils.wrapNullable(null);
            loaderProgress = InteropUtils.wrapNullable(null);
            // All load jobs run on this scope, which is cancelled in onDetachedFromWindow.
            scope = ScopeUtils.createScope(f.d(CoroutineScopes.mainContext(), DispatcherHolder.dispatcher));
            LoaderContent cmp = new LoaderContent(this, 0);
            LoaderComposableView.setContent((Function2) new ComposableLambda2(-1407702623, true, cmp));
            // Z of 5 draws the loader above siblings with a lower Z.
            setZ(5.0F);
            return;
        } else {
            Logger3.logError("rootView");
        }
        throw null;
    }
    /**
     * Draws the input through a blend with one white pixel into an offscreen framebuffer of the
     * same size. It returns the readback or, if that fails, a mutable copy, so the input itself is
     * never returned.
     */
    public static final Bitmap processBlurredBitmap(LoaderView view, Bitmap bitmap) {
        Trace.beginSection(BufferUtils2.tag("LoaderView.processBlurredBitmap"));
        Bitmap result;
        try {
            BlendFilter filter = new BlendFilter(0.76F);
            // 1x1 white pixel used as the blend source
            Bitmap whitePixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            // -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
            whitePixel.setPixel(0, 0, -1);
            filter.setBitmap(whitePixel);
            BlendRenderer renderer = new BlendRenderer(filter);
            Framebuffer framebuffer = new Framebuffer(bitmap.getWidth(), bitmap.getHeight());
            renderer.setInput(bitmap, true);
            framebuffer.draw(renderer);
            result = GpuReadback.readBitmap(framebuffer);
            if (result == null) {
                // Fall back to an unprocessed copy when the readback fails
                result = bitmap.copy(BitmapUtils.configOf(bitmap), true);
            }
            filter.release();
            renderer.release();
            framebuffer.release();
            whitePixel.recycle();
        } finally {
            // In finally so beginSection and endSection stay paired even when an exception
            // escapes.
            Trace.endSection();
        }
        return result;
    }
    /**
     * Cancels any pending blur job and resets all three flows. It also drops the cached blur, so
     * the next showLoader with a bitmap starts a new job.
     */
    public final void hideLoader() {
        Trace.beginSection(BufferUtils2.tag("LoaderView.hideLoader"));
        try {
            JobHandle buildJob = this.loadJob;
            if (buildJob != null) {
                buildJob.cancel(null);
            }
            this.loadJob = null;
            Object currentVisible;
            // Compare-and-set loop that retries until no concurrent write slips in between the
            // read and the set.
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
            this.blurredBitmap = null;
            // 4 is INVISIBLE: the view stops drawing but keeps its layout space.
            this.setVisibility(4);
        } finally {
            Trace.endSection();
        }
    }
    @Override
    public final void onDetachedFromWindow() {
        // Cancelling here keeps a running blur job from outliving the view.
        ScopeUtils.cancel(this.scope, null);
        super.onDetachedFromWindow();
    }
    /**
     * Three cases. A null bitmap cancels the job, clears the cache and sets the visible flag
     * false. A cached blur sets it true. Otherwise one blur job is started.
     */
    public final void showLoader(Bitmap bitmap, Integer progress, Function0 cancelCallback) {
        Trace.beginSection(BufferUtils2.tag("LoaderView.showLoader"));
        try {
            // 0 is VISIBLE.
            if (this.getVisibility() != 0) {
                this.setVisibility(0);
            }
            Object currentCallback;
            do {
                currentCallback = this.cancelCallback.getValue();
            } while (!this.cancelCallback.compareAndSet(currentCallback, cancelCallback));
            Object currentProgress;
            do {
                currentProgress = this.loaderProgress.getValue();
            } while (!this.loaderProgress.compareAndSet(currentProgress, progress));
            MutableStateFlow2 flow = this.loaderVisible;
            if (bitmap == null) {
                JobHandle buildJob = this.loadJob;
                if (buildJob != null) {
                    buildJob.cancel(null);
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
                this.loadJob = CoroutineLauncher.launch(this.scope, null, null, new CoroutineTask3(this, bitmap, null, 4), 3);
            }
        } finally {
            Trace.endSection();
        }
    }
}
