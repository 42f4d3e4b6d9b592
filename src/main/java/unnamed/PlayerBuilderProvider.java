/*
 * Returns, on each get call, the result of one of four ExoPlayer.Builder static calls on the
 * stored MediaSource.Factory, chosen by variant.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;

public final class PlayerBuilderProvider implements ValueProvider11 {
    public final int variant;
    public final MediaSource.Factory factory;

    public PlayerBuilderProvider(MediaSource.Factory factory, int i) {
        this.variant = i;
        this.factory = factory;
    }

    @Override // unnamed.ValueProvider11
    public final Object get() {
        int i = this.variant;
        if (i != 0) {
            MediaSource.Factory factory = this.factory;
            // Variant 1 calls c, 2 calls e, and any other nonzero value calls l; 0 calls r below.
            return i != 1 ? i != 2 ? ExoPlayer.Builder.l(factory) : ExoPlayer.Builder.e(factory) : ExoPlayer.Builder.c(factory);
        }
        return ExoPlayer.Builder.r(this.factory);
    }
}
