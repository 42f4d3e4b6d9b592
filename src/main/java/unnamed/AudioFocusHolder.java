/*
 * Keeps the inputs for an audio focus request and builds the platform AudioFocusRequest once, in
 * the constructor, from the gain, the platform form of the attributes, the listener with its
 * handler and the delayed-gain flag. The request is set so that ducking never pauses playback.
 */
package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;

import androidx.media3.common.AudioAttributes;

import java.util.Objects;

public final class AudioFocusHolder {
    public final AudioAttributes attributes;
    public final int focusGain;
    public final AudioFocusRequest focusRequest;
    public final Handler handler;
    public final AudioManager.OnAudioFocusChangeListener listener;

    public AudioFocusHolder(int focusGain, AudioManager.OnAudioFocusChangeListener listener, Handler handler, AudioAttributes attributes, boolean acceptsDelayedFocusGain) {
        this.focusGain = focusGain;
        this.handler = handler;
        this.attributes = attributes;
        this.listener = listener;
        this.focusRequest = new AudioFocusRequest.Builder(focusGain).setAudioAttributes(attributes.getAudioAttributesV21().audioAttributes).setWillPauseWhenDucked(false).setOnAudioFocusChangeListener(listener, handler).setAcceptsDelayedFocusGain(acceptsDelayedFocusGain).build();
    }

    /**
     * Equality uses the gain, the listener by identity, and the handler and attributes by value.
     * The built request is not compared, and the delayed-gain flag is not stored at all.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioFocusHolder)) {
            return false;
        }
        AudioFocusHolder audioFocusHolder = (AudioFocusHolder) obj;
        return this.focusGain == audioFocusHolder.focusGain && this.listener == audioFocusHolder.listener && Objects.equals(this.handler, audioFocusHolder.handler) && Objects.equals(this.attributes, audioFocusHolder.attributes);
    }

    @Override
    public final int hashCode() {
        // Mixes the same four fields plus a constant false, so equal holders always hash alike.
        return Objects.hash(new Object[]{Integer.valueOf(this.focusGain), this.listener, this.handler, this.attributes, Boolean.FALSE});
    }
}
