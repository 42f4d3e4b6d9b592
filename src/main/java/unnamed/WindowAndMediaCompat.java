/*
 * Static wrappers over platform calls for window appearance, insets, media parsing and process
 * exit history. Each one forwards its arguments to a single framework method, so its behavior and
 * exceptions are the platform's. All of these framework methods exist only from API level 30, so
 * callers must check the SDK version first.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.graphics.Insets;
import android.media.MediaParser;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import java.io.IOException;
import java.util.List;

public abstract class WindowAndMediaCompat {

    /**
     * The second argument is a mask of the bits to change. Passing 0 as the appearance clears only
     * the light status bar flag and leaves every other appearance bit as it is.
     */
    public static void clearLightStatusBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    /**
     * Passing the flag as both the value and the mask sets just that bit.
     */
    public static void setLightStatusBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        );
    }

    public static void clearLightNavigationBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void setLightNavigationBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
        );
    }

    /**
     * With false, the window content is laid out behind the system bars, and the app must apply
     * the insets itself.
     */
    public static void setEdgeToEdgeEnabled(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    public static Insets getSystemGestureInsets(WindowInsets insets) {
        return insets.getInsets(WindowInsets.Type.systemGestures());
    }

    public static Insets getNavigationBarInsets(WindowInsets insets) {
        return insets.getInsets(WindowInsets.Type.navigationBars());
    }

    public static Insets getDisplayCutoutInsets(WindowInsets insets) {
        return insets.getInsets(WindowInsets.Type.displayCutout());
    }

    public static void setHlsMode(MediaParser parser) {
        parser.setParameter(
                MediaParser.PARAMETER_TS_MODE,
                "hls"
        );
    }

    public static void setIgnoreSpliceInfoStream(MediaParser parser) {
        parser.setParameter(
                MediaParser.PARAMETER_TS_IGNORE_SPLICE_INFO_STREAM,
                Boolean.TRUE
        );
    }

    /**
     * Returns the number of bytes read, or -1 at the end of the input.
     */
    public static int readFromInput(MediaParser.InputReader reader, byte[] buffer, int offset, int readLength) throws IOException {
        return reader.read(buffer, offset, readLength);
    }

    public static long getInputLength(MediaParser.InputReader reader) {
        return reader.getLength();
    }

    /**
     * Unchecked cast, so an object of any other type throws ClassCastException.
     */
    public static MediaParser.InputReader toInputReader(
            Object object) {
        return (MediaParser.InputReader) object;
    }

    public static List<ApplicationExitInfo> getProcessExitReasons(
            ActivityManager activityManager) {
        // A null package means the caller's own, pid 0 matches any process, and a limit of 1 keeps
        // only the most recent exit record, so the list has at most one entry.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 1);
    }
}
