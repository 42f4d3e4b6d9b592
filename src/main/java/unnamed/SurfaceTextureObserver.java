/*
 * Supplies empty defaults for the size-change and frame-update callbacks, so implementers write
 * only the available and destroyed ones.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public interface SurfaceTextureObserver extends TextureView.SurfaceTextureListener {
    @Override
    default void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    default void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
