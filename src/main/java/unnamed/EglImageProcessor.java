/*
 * Launches bitmap kernel requests as coroutines on a dispatcher backed by one single-thread
 * executor, and keeps the EGL and GL state that is set up for them. applyKernel and
 * applyKernelInRegion only package their arguments into coroutine objects and hand them to
 * CoroutineLauncher with the caller's continuation. initEgl creates an EGL context, makes it
 * current on a 1x1 pbuffer and creates the two shader program objects, once per processor.
 * getInputTexture uploads a float matrix as a texture and reuses it while the same array and size
 * are requested. None of the mutable fields are guarded by locks.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.Log;
import android.util.Size;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.coroutines.Continuation;

/**
 * EGL/OpenGL-based image processor; all GL work runs on one dedicated thread.
 */
public final class EglImageProcessor implements KernelFilter, Releasable2 {

    /**
     * A single worker thread runs submitted tasks one at a time, in submission order.
     */
    public final ExecutorService executor =
            Executors.newSingleThreadExecutor(new WorkerThreadFactory(0));

    public final ExecutorDispatcher coroutineDispatcher =
            new ExecutorDispatcher(executor);

    /**
     * Stays null until initEgl succeeds, and initEgl uses it as its done flag.
     */
    public CrossingNotificationCanceller eglState;
    public OffsetMapProgram shaderProgram;
    public OffsetMapWarpProgram frameRenderer;

    // Cache for the input texture
    public GlTexture cachedTexture;
    /**
     * getInputTexture compares this array by reference, not by its contents.
     */
    public float[] cachedMatrix;
    public int cachedWidth;
    public int cachedHeight;

    /**
     * Apply the kernel to the whole [bitmap].
     */
    @Override
    public Object applyKernel(
            Bitmap bitmap,
            float[] matrix,
            int kernelWidth,
            int kernelHeight,
            float recipWeight,
            Continuation continuation
    ) {
        ApplyKernelCoroutine coroutine = new ApplyKernelCoroutine(
                this,
                bitmap,
                matrix,
                kernelWidth,
                kernelHeight,
                recipWeight,
                null
        );
        return CoroutineLauncher.launch(coroutineDispatcher, coroutine, continuation);
    }

    /**
     * Apply the kernel only to a rectangular sub-region of [bitmap].
     */
    @Override
    public Object applyKernelInRegion(
            Bitmap bitmap,
            float[] matrix,
            int kernelWidth,
            int kernelHeight,
            int startX,
            int startY,
            float recipWeight,
            Continuation continuation
    ) {
        // Apart from passing startX and startY, this does no more work on the calling thread than
        // applyKernel does: it only builds the coroutine for coroutineDispatcher.
        ApplyKernelInRegionCoroutine coroutine = new ApplyKernelInRegionCoroutine(
                this,
                bitmap,
                matrix,
                kernelWidth,
                kernelHeight,
                startX,
                startY,
                recipWeight,
                null
        );
        return CoroutineLauncher.launch(coroutineDispatcher, coroutine, continuation);
    }

    public static void initEgl(EglImageProcessor processor) {
        // A second call after success is a no-op. A failed attempt leaves eglState null, so the
        // next call tries again.
        if (processor.eglState != null) return;

        // The display, config and context fields of this object feed every EGL14 call below.
        CrossingNotificationCanceller egl = new CrossingNotificationCanceller(14);
        EGLSurface current = EGL14.EGL_NO_SURFACE;
        // Create a tiny offscreen pbuffer surface
        if (current != EGL14.EGL_NO_SURFACE) {
            CoroutineErrors.warn("surface already created");
            return;
        }
        // A 1x1 pbuffer is enough to give the context a current surface for offscreen work.
        // EGL_NONE terminates the attribute list.
        final int[] surfaceAttribs = {
                EGL14.EGL_WIDTH, 1,
                EGL14.EGL_HEIGHT, 1,
                EGL14.EGL_NONE
        };
        EGLSurface surface = EGL14.eglCreatePbufferSurface(
                (EGLDisplay) egl.display,
                (EGLConfig) egl.config,
                surfaceAttribs,
                0
        );
        ImageGlUtils.checkGlError("eglCreatePbufferSurface");
        // On failure the context and display are released and eglState stays null.
        if (surface == null) {
            CoroutineErrors.error("surface was null");
            releaseEgl(egl, null);
            return;
        }
        // The missing display is only logged, and setup still goes on to eglMakeCurrent.
        if ((EGLDisplay) egl.display == EGL14.EGL_NO_DISPLAY) {
            Log.d(CoroutineScopes.tag(egl), "EGL_NO_DISPLAY");
        }
        // eglMakeCurrent binds the context to the calling thread, so later GL calls work only on
        // that same thread.
        if (!EGL14.eglMakeCurrent(
                (EGLDisplay) egl.display,
                surface,
                surface,
                (EGLContext) egl.context
        )) {
            CoroutineErrors.error("eglMakeCurrent failed");
            releaseEgl(egl, surface);
            return;
        }

        // State and programs are stored only after every step has succeeded, so a half-initialised
        // context is never published.
        processor.eglState = egl;
        processor.shaderProgram = new OffsetMapProgram();
        processor.frameRenderer = new OffsetMapWarpProgram();
    }

    /**
     * Teardown order is the surface first, when one was created, then the context, then the
     * display connection.
     */
    private static void releaseEgl(CrossingNotificationCanceller egl, EGLSurface surface) {
        EGLDisplay display = (EGLDisplay) egl.display;
        if (surface != null) {
            EGL14.eglDestroySurface(display, surface);
        }
        EGL14.eglDestroyContext(display, (EGLContext) egl.context);
        EGL14.eglTerminate(display);
    }

    /**
     * Creates or reuses a texture for the input matrix.
     */
    public static GlTexture getInputTexture(
            EglImageProcessor processor,
            float[] matrix,
            int width,
            int height
    ) {
        // A cache hit needs the identical array object and the same width and height. An array
        // changed in place keeps returning the old texture.
        GlTexture textureId = processor.cachedTexture;
        if (textureId != null) {
            boolean sameMatrix = processor.cachedMatrix == matrix;
            boolean sameSize = processor.cachedWidth == width && processor.cachedHeight == height;
            if (sameMatrix && sameSize) {
                return textureId;
            }
            // Matrix/size changed: release the previous texture
            ImageGlUtils.deleteTexture(textureId);
        }

        // Four bytes per float in native order. For example, a 3x3 matrix gives 9 floats and a
        // 36-byte direct buffer.
        ByteBuffer buffer = ByteBuffer.allocateDirect(matrix.length * 4)
                .order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = buffer.asFloatBuffer();
        // Writes go through the float view, whose position is separate from the byte buffer's. The
        // rewind that follows leaves the byte buffer at position 0 for the upload.
        floatBuffer.put(matrix);
        ((Buffer) buffer).rewind();

        Size resolution = new Size(width, height);
        GlTexture created = ImageGlUtils.createTextureFromBuffer(buffer, resolution);
        // The new texture and its key replace the cache entry. Any previous texture was already
        // deleted above.
        processor.cachedTexture = created;
        processor.cachedMatrix = matrix;
        processor.cachedWidth = width;
        processor.cachedHeight = height;

        return created;
    }
}
