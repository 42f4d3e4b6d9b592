/*
 * Forwards each frame-rendered callback to two listeners, passing the same two timestamps, format
 * and media format to both unchanged.
 */
package unnamed;

import android.media.MediaFormat;

public final class FanOutFrameListener implements rih {
    public final rih secondary;
    public final FrameRenderedListenerPrimary primary;

    public FanOutFrameListener(FrameRenderedListenerPrimary frameRenderedListenerPrimary,
                               rih frameRenderedListener) {
        this.primary = frameRenderedListenerPrimary;
        this.secondary = frameRenderedListener;
    }

    @Override
    public final void c(long firstTime, long secondTime, androidx.media3.common.b format, MediaFormat mediaFormat) {
        // The secondary listener is notified before the primary. If the secondary throws, the
        // primary is not called.
        this.secondary.c(firstTime, secondTime, format, mediaFormat);
        this.primary.c(firstTime, secondTime, format, mediaFormat);
    }
}
