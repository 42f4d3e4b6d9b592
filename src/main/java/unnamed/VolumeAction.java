/*
 * Holds a fixed volume and applies it either to a listener, whose type kind selects, or to a view.
 */
package unnamed;

import android.view.View;

public final class VolumeAction implements ListenerEvent, EmbeddedListenerEvent, yads.nf1, com.my.target.z4 {
    public final int kind;
    public final float volume;

    public VolumeAction(float f, int i) {
        this.kind = i;
        this.volume = f;
    }

    /**
     * kind 0 casts the target to PlayerApi.PlayerListener and kind 1 to
     * EmbeddedPlayerApi.Listener. Any other value passes the volume and the target to a static
     * helper.
     */
    @Override
    public final void invoke(Object obj) {
        float f = this.volume;
        switch (this.kind) {
            case 0:
                ((PlayerApi.PlayerListener) obj).onVolumeChanged(f);
                break;
            case 1:
                EmbeddedPlayerApi.Listener listener = (EmbeddedPlayerApi.Listener) obj;
                int playerFlag = androidx.media3.exoplayer.e.u0;
                listener.onVolumeChanged(f);
                break;
            default:
                yads.ao0.a(f, (yads.ne2) obj);
                break;
        }
    }

    /**
     * Ignores kind: the target is cast to View and passed with the volume to a static helper,
     * whose result is returned.
     */
    @Override
    public final Object apply(Object obj) {
        return com.my.target.ld.h(this.volume, (View) obj);
    }
}
