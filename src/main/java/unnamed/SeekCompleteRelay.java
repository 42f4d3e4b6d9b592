/*
 * Forwards a MediaPlayer seek-complete callback to a PlaybackController, passing the controller's
 * current position.
 */
package unnamed;

import android.media.MediaPlayer;

public final class SeekCompleteRelay implements MediaPlayer.OnSeekCompleteListener {
    public final PlaybackController handler;

    public SeekCompleteRelay(PlaybackController handler) {
        this.handler = handler;
    }

    @Override
    public final void onSeekComplete(MediaPlayer it) {
        PlaybackController handledObj = handler;
        Long position;
        try {
            position = handledObj.currentPosition();
        } catch (Exception e) {
            // Any Exception becomes null, so onSeekFinished runs anyway.
            position = null;
        }
        handledObj.onSeekFinished(position);
    }
}
