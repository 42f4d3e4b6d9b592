/*
 * A zero-argument function that captures a muted flag and, when invoked, returns "setAudioMuted:
 * true" or "setAudioMuted: false".
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class AudioMuteLogger extends Lambda implements Function0 {
    public final boolean muted;

    public AudioMuteLogger(boolean muted) {
        super(0);
        this.muted = muted;
    }

    @Override
    public final Object invoke() {
        return "setAudioMuted: " + this.muted;
    }
}
