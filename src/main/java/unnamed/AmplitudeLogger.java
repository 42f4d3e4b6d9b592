package unnamed;

import android.util.Log;

public final class AmplitudeLogger implements Logger2 {
    public static final AmplitudeLogger INSTANCE = new AmplitudeLogger();
    public final LogLevel level = LogLevel.INFO;
    public final String tag;

    public AmplitudeLogger() {
        tag = "Amplitude";
    }

    @Override
    public final void error(String message) {
        // A message is logged when the fixed level is at or before the message's level in
        // LogLevel's declaration order.
        if (level.compareTo(LogLevel.ERROR) <= 0) {
            Log.e(tag, message);
        }
    }

    @Override
    public final void warn(String message) {
        if (level.compareTo(LogLevel.WARN) <= 0) {
            Log.w(tag, message);
        }
    }

    @Override
    public final void debug(String message) {
        if (level.compareTo(LogLevel.DEBUG) <= 0) {
            Log.d(tag, message);
        }
    }
}
