/*
 * Forwards AudioTrack stream events to the owner's listener handler. Data requests and teardown
 * post an ImageTransformHelper built with 0, and presentation end posts one built with 1, each
 * with -1 as the first argument.
 */
package unnamed;

import android.media.AudioTrack;

public final class AudioStreamCallback extends AudioTrack.StreamEventCallback {
    public final AdRequest2 owner;

    public AudioStreamCallback(AdRequest2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onDataRequest(AudioTrack track, int sizeInFrames) {
        // owner.state must be an AudioSinkState when the callback runs, or the cast throws
        // ClassCastException.
        AudioSinkState innerState = (AudioSinkState) this.owner.state;
        innerState.listenerHandler.post(-1, new ImageTransformHelper(0));
    }

    @Override
    public final void onPresentationEnded(AudioTrack track) {
        AudioSinkState innerState = (AudioSinkState) this.owner.state;
        innerState.listenerHandler.post(-1, new ImageTransformHelper(1));
    }

    @Override
    public final void onTearDown(AudioTrack track) {
        AudioSinkState innerState = (AudioSinkState) this.owner.state;
        innerState.listenerHandler.post(-1, new ImageTransformHelper(0));
    }
}
