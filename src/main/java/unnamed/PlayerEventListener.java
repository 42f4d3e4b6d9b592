/*
 * Relays player callbacks to a PlaybackController: play and pause changes, playback state, volume,
 * the duration after a discontinuity, and errors. On pause it reports a pause event through the
 * tracker unless playback has finished, and it stops the quartile tracker in every case.
 */
package unnamed;

public final class PlayerEventListener implements PlayerApi.PlayerListener {
    public final PlaybackController owner;

    public PlayerEventListener(PlaybackController owner) {
        this.owner = owner;
    }

    @Override
    public void onIsPlayingChanged(boolean z) {
        BasePlaybackController playbackController = this.owner;
        if (z) {
            playbackController.resume();
            return;
        }
        // The pause is tracked only while playback is not finished, and the overlay, when present,
        // is hidden first.
        if (!playbackController.finished.get()) {
            CallbackHolder callbackHolder = playbackController.callbackAdapter;
            if (callbackHolder != null) {
                TrackerImpl trackerImpl = (TrackerImpl) callbackHolder.payload;
                ViewContract viewContract = trackerImpl.overlay;
                if (viewContract != null) {
                    viewContract.hide();
                }
                trackerImpl.events.track(TrackingEvent.OnPause);
            }
        }
        // Quartile tracking stops on every pause: running is cleared, the tracker is cancelled
        // when it is a CancellableTask, and it is removed from the main handler's queue.
        QuartileTracker quartileTracker = playbackController.quartileTracker;
        quartileTracker.running.set(false);
        try {
            if ((Object) quartileTracker instanceof CancellableTask) {
                ((CancellableTask) (Object) quartileTracker).cancel(true);
            }
        } catch (Throwable ignored) {
        }
        MainThread.handler.removeCallbacks(quartileTracker);
    }

    @Override
    public void onPlaybackStateChanged(int i) {
        BasePlaybackController playbackController = this.owner;
        // State 3 marks playback as playing and state 4 as ended; all other states are ignored.
        if (i == 3) {
            playbackController.markPlaying();
        } else if (i == 4) {
            playbackController.markEnded();
        }
    }

    @Override
    public void onVolumeChanged(float f) {
        this.owner.setVolume(f);
    }

    @Override
    public void onPositionDiscontinuity(PlaybackPosition oldPosition, PlaybackPosition newPosition, int i) {
        // Only the new position's duration is used; oldPosition and the reason are ignored.
        this.owner.setDuration(newPosition.durationMs);
    }

    @Override
    public void onPlayerError(PlaybackError playbackError) {
        BasePlaybackController playbackController = this.owner;
        playbackError.getClass();
        String message = playbackError.getMessage();
        // A missing message becomes "Unknown error".
        AdError2 adError2 = new AdError2(message == null ? "Unknown error" : message, 2, false);
        // While the controller is not released, the error goes to the tracker only if playback is
        // unfinished and a callback holder exists; otherwise it is dropped. Once the controller is
        // released, the error goes to its own reportError.
        if (!playbackController.released) {
            if (!playbackController.finished.get()) {
                CallbackHolder callbackHolder = playbackController.callbackAdapter;
                if (callbackHolder != null) {
                    ((TrackerImpl) callbackHolder.payload).reportError(adError2);
                    return;
                }
                return;
            }
            return;
        }
        playbackController.reportError(adError2);
    }
}
