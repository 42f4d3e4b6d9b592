/*
 * Turns SurfaceTexture frame callbacks into a flag: kind 0 sets frameAvailable on a
 * TextureFrameSource, and any other kind sets it on a TextureFrameSink.
 */
package unnamed;

import android.graphics.SurfaceTexture;

public final class FrameListener implements SurfaceTexture.OnFrameAvailableListener {

    public final Object target;
    public final int kind;

    /**
     * target must be of the type that kind selects, or the cast throws ClassCastException on the
     * first frame.
     */
    public FrameListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        int value = this.kind;
        Object obj = target;
        switch (value) {
            case 0:
                ((TextureFrameSource) obj).frameAvailable.set(true);
                return;
            default:
                ((TextureFrameSink) obj).frameAvailable.set(true);
                return;
        }
    }

}
