/*
 * Declares how a media source is built from a URI and related settings. The interface constant
 * runs initialize when the interface is initialized, and initialize constructs a Bootstrap.
 * adjustFormat returns its argument by default.
 */
package unnamed;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public interface MediaSourceFactory {

    boolean initialized = MediaSourceFactory.initialize();

    static boolean initialize() {
        new Bootstrap();
        return true;
    }

    /** Returns the given format unchanged unless an implementation adjusts it. */
    default io.bidmachine.media3.common.b adjustFormat(io.bidmachine.media3.common.b format) {
        return format;
    }

    MediaSource createMediaSource(
            Uri uri,
            io.bidmachine.media3.common.b mediaMetadata,
            List streamKeys,
            LoadErrorPolicy errorHandlingPolicy,
            Map drmSessionIdOverrides,
            ExtractorsFactory adViewProvider);
}
