package unnamed;

import android.util.Log;

/**
 * Reports a PCM encoding that a processor met but does not convert (PcmFloatProcessor logs it and
 * leaves the input as it is).
 */
public final class EncodingErrors {
    private EncodingErrors() {
    }

    public static void logUnsupportedEncoding() {
        Log.w("EncodingErrors", "Unsupported PCM encoding");
    }
}
