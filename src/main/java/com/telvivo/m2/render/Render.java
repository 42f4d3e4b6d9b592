/*
 * A process-wide rendering holder whose static initialiser runs once, on class load. It creates a
 * RenderScript context from the application context with normal priority and error logging, plus a
 * preview container and a fixed thread pool. clearBitmap recycles bitmaps on that pool rather than
 * on the calling thread.
 */
package com.telvivo.m2.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.RenderScript;
import android.util.Log;

import com.telvivo.m2.FaceApplication;
import com.telvivo.m2.render.face.FacePoints;
import com.telvivo.m2.render.utils.PreViewContainer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Render {
    public static final Render INSTANCE;
    public static final Context context;
    public static final RenderScript rs;
    public static final PreViewContainer preViewContainer;
    public static final ExecutorService executorPool;
    public static FacePoints face;

    public static final void clearBitmap(Bitmap bitmap) {
        // Recycling happens later on a pool thread, so the caller must not touch the bitmap after
        // this call; a null bitmap is ignored.
        executorPool.submit(new Runnable() {
            public final void run() {
                if (bitmap != null) {
                    bitmap.recycle();
                }

            }
        });
    }

    static {
        INSTANCE = null;
        context = FaceApplication.Companion.context();
        RenderScript script = RenderScript.create(context);
        script.setPriority(RenderScript.Priority.NORMAL);
        script.setMessageHandler(new RenderScript.RSMessageHandler());
        script.setErrorHandler(new RenderScript.RSErrorHandler() {
            @Override
            public void run() {
                // mErrorNum and mErrorMessage are fields that RenderScript fills in on the handler
                // before calling run.
                Log.e("Rs", "RenderscriptError:" + this.mErrorNum + " - " + this.mErrorMessage);
            }
        });
        rs = script;
        preViewContainer = new PreViewContainer();
        // The pool has at least four threads: with 8 cores it gets 8, and with 2 cores it still
        // gets 4.
        executorPool = Executors.newFixedThreadPool(Math.max(4, Runtime.getRuntime().availableProcessors()));
        RenderTaskType.values();
    }
}
