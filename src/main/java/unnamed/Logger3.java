package unnamed;

import android.util.Log;

/**
 * Writes the app's error messages to the log.
 */
public final class Logger3 {
    public static void logError(String message) {
        Log.e("Logger3", message);
    }
}
