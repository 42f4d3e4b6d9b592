/*
 * Polling task that, while running is true, converts the player's position to a percentage of its
 * duration. It walks through five steps: start, first quartile, midpoint, third quartile and
 * completion. The first four notify the controller behind the player's callback unless the
 * player's skipEvents flag is set, and completion calls the player's complete. Every tick ends by
 * passing the latest position to the player and reposting itself on the main handler after 16 ms.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tracks quartile progress (start, 25%, 50%, 75%, end) by polling the media player.
 */
public final class QuartileTracker implements ProgressListener {

    public final PlaybackSource player;
    /**
     * Starts false. A tick that sees false returns before reposting, which ends the loop, so
     * polling only runs after this is set true.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final AtomicInteger quartileStep = new AtomicInteger(0);
    public final int pollDelayMs;

    public QuartileTracker(PlaybackSource player) {
        this.player = player;
        this.pollDelayMs = 16;
    }

    @Override
    public final void checkQuartiles() {
        PlaybackSource p = player;

        if (!running.get()) return;

        boolean playing = false;
        // A throwing isPlaying counts as not playing: no step is checked, but the position update
        // and repost below still happen.
        try { playing = p.isPlaying(); } catch (Exception ignore) {}
        if (playing) {
            Long position = null;
            try {
                position = p.getPosition();
            } catch (Exception ignore) {}
            AtomicBoolean emitted = p.skipEvents;
            if (position != null && p.duration > 0) {
                float percentPlayed = 100.0f * position.longValue() / (float) p.duration;
                int quartile = quartileStep.get();   // 0=start, 1=first, 2=mid, 3=third, 4=end
                // Each step is taken just over 1 point early, above quartile*25 - 1: start at any
                // position above -1 percent, first quartile above 24, midpoint above 49, third
                // above 74, completion above 99. Only one step advances per tick, so a jump to 60
                // percent catches up over three ticks.
                if (percentPlayed > quartile * 25.f - 1.0f) {
                    switch (quartile) {
                        case 0:
                            // With skipEvents set, neither the listener nor the tracker is told,
                            // yet the step still advances below, so that event is lost rather than
                            // deferred.
                            if (!emitted.get()) {
                                CallbackAdapter dispatcher = p.callback;
                                if (dispatcher != null) {
                                    AdPlaybackController controller = (AdPlaybackController) dispatcher.target;
                                    PlaybackEventListener listener = controller.eventListener;
                                    if (listener != null) {
                                        // Volume falls back to 0 if reading it throws; duration is
                                        // the player's value widened to float.
                                        float duration = p.duration;
                                        float volume = 0.0F;
                                        try { volume = p.getVolume(); } catch (Exception ignore) {}
                                        listener.onStart(duration, volume);
                                    }
                                    controller.tracker.track(PlaybackEvent.OnStart);
                                }
                            }
                            break;
                        case 1:
                            if (!emitted.get()) {
                                CallbackAdapter dispatcher = p.callback;
                                if (dispatcher != null) {
                                    AdPlaybackController controller = (AdPlaybackController) dispatcher.target;
                                    PlaybackEventListener listener = controller.eventListener;
                                    if (listener != null) listener.onFirstQuartile();
                                    controller.tracker.track(PlaybackEvent.OnFirstQuartile);
                                }
                            }
                            break;
                        case 2:
                            if (!emitted.get()) {
                                CallbackAdapter dispatcher = p.callback;
                                if (dispatcher != null) {
                                    AdPlaybackController controller = (AdPlaybackController) dispatcher.target;
                                    PlaybackEventListener listener = controller.eventListener;
                                    if (listener != null) listener.onMidpoint();
                                    controller.tracker.track(PlaybackEvent.OnMidpoint);
                                }
                            }
                            break;
                        case 3:
                            if (!emitted.get()) {
                                CallbackAdapter dispatcher = p.callback;
                                if (dispatcher != null) {
                                    AdPlaybackController controller = (AdPlaybackController) dispatcher.target;
                                    PlaybackEventListener listener = controller.eventListener;
                                    if (listener != null) listener.onThirdQuartile();
                                    controller.tracker.track(PlaybackEvent.OnThirdQuartile);
                                }
                            }
                            break;
                        case 4:
                            p.complete();
                            break;
                    }
                    quartileStep.incrementAndGet();
                }
            }
        }
    // The position is read again outside the playing check, so the player gets an update on every
    // tick, even when paused, and gets null if reading fails.
    Long positionMs = null;
    try { positionMs = p.getPosition(); } catch (Exception ignore) {}
    p.updatePosition(positionMs);

    long delay = pollDelayMs;
    MainThreadPoster.INSTANCE.getClass();
    try {
        if ((Object) this instanceof ToggleableTask) {
            ((ToggleableTask) (Object) this).setRunning(false);
        }
    } catch (Throwable ignore) {}
    MainHandler.handler.postDelayed(this, delay);
    }
}
