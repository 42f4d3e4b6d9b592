/*
 * Turns a GlPixelSource into a Bitmap, falling back to a direct read of the current EGL draw
 * surface when the source's own readback throws a LinkageError. The first such failure in the
 * process also logs a diagnosis and, unless the first ABI passes the x86 check, sends
 * native-library details and the error to CrashReporter. The fallback reads RGBA pixels with
 * glReadPixels, flips the rows and copies them into an ARGB_8888 bitmap. Any other failure, or a
 * failed fallback, is logged and reported, and null is returned.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

public abstract class GpuReadback {

    /**
     * Process-wide flag set through compareAndSet, so only the first thread to reach the
     * LinkageError path logs and reports diagnostics.
     */
    public static final AtomicBoolean fallbackLogged = new AtomicBoolean(false);

    /**
     * The fallback reads whatever EGL display and draw surface are current on the calling thread;
     * with none, width or height comes back non-positive and the method ends with null.
     */
    public static final Bitmap readBitmap(GlPixelSource source) {
        Bitmap bitmap = null;
        try {
            return source.getBitmap();
        } catch (LinkageError t) {
            // The native-library diagnostics are logged and reported only once per process.
            if (fallbackLogged.compareAndSet(false, true)) {
                String[] supportedAbis = Build.SUPPORTED_ABIS;
                String abi = ArraysKt.firstOrNull(supportedAbis);
                // On the x86-matched path only an info line is written; nothing goes to
                // CrashReporter.
                if (abi != null && kotlin.text.c.u(abi, "x86", false)) {
                    Logger.log.info("GPUImage native lib has no x86 build \u2014 using Java readback fallback");
                } else {
                    Logger.log.error(t, "GPUImage native lib unavailable \u2014 using Java readback fallback");
                    // Each reporting block is wrapped in its own catch-all so a failing reporter
                    // never stops the pixel fallback that follows.
                    try {
                        CrashReporter reporter = CrashReporter.getInstance();
                        String javaLibPath = System.getProperty("java.library.path");
                        // A null java.library.path is treated as an empty string before
                        // StringsKt.X is applied with ':' and 6.
                        Iterable entries = (Iterable) StringsKt.X(javaLibPath == null ? "" : javaLibPath, new char[]{':'}, 6);
                        ArrayList libDirs = new ArrayList<>();
                        for (Object entry : entries) {
                            if (!StringsKt.P((String) entry)) {
                                libDirs.add(entry);
                            }
                        }
                        // Library directories that lie inside the app's own install or data folders.
                        ArrayList appLibDirs = new ArrayList<>();
                        for (Object dir : libDirs) {
                            String[] prefixes = {"/data/app", "/data/data"};
                            for (int i = 0; i < 2; i++) {
                                if (StringsKt.I((String) dir, prefixes[i], false)) {
                                    appLibDirs.add(dir);
                                    break;
                                }
                            }
                        }
                        // System.mapLibraryName gives the platform file name, e.g.
                        // libyuv-decoder.so on Android, which is then looked up in each library
                        // directory below.
                        String libFileName = System.mapLibraryName("yuv-decoder");
                        reporter.core.setCustomKey("gpuimage_native_missing", Boolean.toString(true));
                        String[] abis = Build.SUPPORTED_ABIS;
                        reporter.setCustomKey("gpuimage_abis", ArraysKt.D(abis, ",", null, null, null, 62));
                        boolean is64Bit = android.os.Process.is64Bit();
                        reporter.core.setCustomKey("gpuimage_process_64bit", Boolean.toString(is64Bit));
                        reporter.setCustomKey("gpuimage_lib_paths", TextLimits.take(900, CollectionsKt.p(libDirs, ":", null, null, null, 62)));
                        ArrayList libDirsWithName = new ArrayList<>();
                        for (Object dir : libDirs) {
                            if (new File((String) dir, libFileName).exists()) {
                                libDirsWithName.add(dir);
                            }
                        }
                        String foundIn = CollectionsKt.p(libDirsWithName, ":", null, null, null, 62);
                        // An empty join means no directory held the file, which is reported as
                        // none.
                        reporter.setCustomKey("gpuimage_yuv_lib_found_in", foundIn.length() == 0 ? "none" : foundIn);
                        reporter.setCustomKey("gpuimage_app_lib_dirs_content",
                                TextLimits.take(900, CollectionsKt.p(appLibDirs, " | ", null, null, new KeyedMapper(5), 30)));
                    } catch (Throwable ignored) {
                    }
                    try {
                        CrashReporter.getInstance().recordException(t);
                    } catch (Throwable ignored) {
                    }
                }
            }
            try {
                EGLDisplay display = EGL14.eglGetCurrentDisplay();
                EGLSurface surface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
                int[] dims = new int[1];
                EGL14.eglQuerySurface(display, surface, EGL14.EGL_WIDTH, dims, 0);
                int width = dims[0];
                // dims is reused, so width must be copied out before this second query overwrites
                // dims[0].
                EGL14.eglQuerySurface(display, surface, EGL14.EGL_HEIGHT, dims, 0);
                int height = dims[0];
                if (width <= 0 || height <= 0) {
                    throw new IllegalStateException("No current EGL surface (" + width + "x" + height + ")");
                }

                // Four bytes per RGBA pixel: e.g. a 1080x1920 surface needs 4320 bytes per row and
                // 8294400 bytes in all.
                int bytesPerRow = width * 4;
                ByteBuffer pixels = ByteBuffer.allocateDirect(bytesPerRow * height).order(ByteOrder.nativeOrder());
                GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
                int err = GLES20.glGetError();
                if (err != GLES20.GL_NO_ERROR) {
                    // The GL error code is shown in hex, e.g. 1282 becomes 0x502.
                    throw new IllegalStateException("glReadPixels failed: 0x" + Integer.toString(err, CharsKt.checkRadix(16)));
                }

                // GL rows start at the bottom; swap them so the bitmap is upright.
                byte[] row = new byte[bytesPerRow];
                byte[] flip = new byte[bytesPerRow];
                // Only the first half of the rows is swapped with its mirror; with an odd height
                // the middle row stays put, e.g. height 5 swaps rows 0/4 and 1/3.
                int half = height / 2;
                for (int i = 0; i < half; i++) {
                    int top = i * bytesPerRow;
                    int bottom = (height - 1 - i) * bytesPerRow;
                    ((Buffer) pixels).position(top);
                    pixels.get(row);
                    ((Buffer) pixels).position(bottom);
                    pixels.get(flip);
                    ((Buffer) pixels).position(top);
                    pixels.put(flip);
                    ((Buffer) pixels).position(bottom);
                    pixels.put(row);
                }
                ((Buffer) pixels).rewind();
                Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // The RGBA byte order from glReadPixels matches the in-memory byte layout of
                // ARGB_8888, so no per-pixel conversion is done.
                result.copyPixelsFromBuffer(pixels);
                bitmap = result;
            } catch (Throwable e2) {
                Logger.log.error(e2, "Java GL readback fallback failed");
                try {
                    CrashReporter.getInstance().recordException(e2);
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable t) {
            // Any non-linkage failure of the source's own readback skips the fallback and leaves
            // the result null.
            Logger.log.error(t, "GPUImage PixelBuffer readback failed");
            try {
                CrashReporter.getInstance().recordException(t);
            } catch (Throwable ignored) {
            }
        }
        // bitmap is set only by a successful fallback; the normal path returns from inside the
        // try.
        return bitmap;
    }
}
