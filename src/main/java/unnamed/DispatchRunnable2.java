/*
 * Runnable that applies one playback command, chosen by the action code given at construction, to
 * the tracker's current playback source. Codes 0, 1 and 4 start, pause and resume the source. Code
 * 2 finishes it at the last known position, and code 3 posts a code 5 instance to the main thread.
 * Any other code destroys the source and clears the tracker's reference. Cases that use the source
 * skip it when the tracker holds none.
 */
package unnamed;

public final class DispatchRunnable2 implements ProgressListener {

    public final int action;
    public final TrackerImpl target;

    public DispatchRunnable2(TrackerImpl trackerImpl, int i) {
        this.action = i;
        this.target = trackerImpl;
    }

    @Override
    public final void run() {
        int i = this.action;
        TrackerImpl trackerImpl = this.target;
        switch (i) {
            case 0:
                VastPlaybackSource vastPlaybackSource = trackerImpl.playbackSource;
                if (vastPlaybackSource != null) {
                    vastPlaybackSource.start();
                }
                return;
            case 1:
                VastPlaybackSource vastPlaybackSource2 = trackerImpl.playbackSource;
                if (vastPlaybackSource2 != null) {
                    vastPlaybackSource2.pause();
                }
                return;
            case 2:
                VastPlaybackSource vastPlaybackSource3 = trackerImpl.playbackSource;
                if (vastPlaybackSource3 != null) {
                    try {
                        vastPlaybackSource3.finished = true;
                        // The position is passed only when positionKnown is set; otherwise finish
                        // receives null.
                        Long position = vastPlaybackSource3.positionKnown.get() ? Long.valueOf(vastPlaybackSource3.position) : null;
                        // finished and stopped are set before finish runs, so both stay set even
                        // if finish throws.
                        vastPlaybackSource3.stopped.set(true);
                        vastPlaybackSource3.finish(false, position);
                    } catch (Exception e) {
                        String message = e.getMessage();
                        if (message == null) {
                            message = "Unknown error";
                        }
                        vastPlaybackSource3.onError(new AdError2(message, 2, false));
                    }
                }
                return;
            case 3:
                // The destroy step for this tracker is deferred to the main thread through a new
                // instance with code 5.
                MainThreadPoster.runOnMainThread(new DispatchRunnable2(trackerImpl, 5));
                return;
            case 4:
                VastPlaybackSource vastPlaybackSource4 = trackerImpl.playbackSource;
                if (vastPlaybackSource4 != null) {
                    vastPlaybackSource4.resume();
                }
                return;
            default:
                Destroyable vastPlaybackSource5 = trackerImpl.playbackSource;
                if (vastPlaybackSource5 != null) {
                    vastPlaybackSource5.destroy();
                }
                // The reference is cleared even when it was already null, so later commands find
                // no source.
                trackerImpl.playbackSource = null;
                return;
        }
    }
}
