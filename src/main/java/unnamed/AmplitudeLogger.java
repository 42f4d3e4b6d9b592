package unnamed;

import android.util.Log;
import com.amplitude.common.Logger.LogMode;

public final class AmplitudeLogger implements Logger2 {
    public static final AmplitudeLogger INSTANCE = new AmplitudeLogger();
    public final LogMode level = LogMode.INFO;
    public final String tag;

    public AmplitudeLogger() {
        tag = "Amplitude";
    }

    @Override
    public final void error(String message) {
        // A message is logged when the fixed level is at or before the message's level in
        // LogMode's declaration order.
        if (level.compareTo(LogMode.ERROR) <= 0) {
            Log.e(tag, message);
        }
    }

    @Override
    public final void warn(String message) {
        if (level.compareTo(LogMode.WARN) <= 0) {
            Log.w(tag, message);
        }
    }

    @Override
    public final void debug(String message) {
        if (level.compareTo(LogMode.DEBUG) <= 0) {
            Log.d(tag, message);
        }
    }
}
