/*
 * Render request that adds an effect config, a face mesh context, an enabled flag and a
 * contour-cost callback to the base buffer settings.
 */
package unnamed;

import android.util.Size;

public final class SizedRequest extends RenderTargetBuffers {
    /**
     * The asset pack shared by every instance of this class.
     */
    public static final AssetPack ASSET_PACK = AssetPack.ASSET_PACK_AI_BEAUTY;

    public final EffectConfig config3;
    public final FaceMeshContext listener;
    public final boolean enabled;
    public final ContourCost callback;

    public SizedRequest(AssetLoader assetLoader,
                        int backgroundColor,
                        int alphaType,
                        Size size,
                        AiBeautyBare aiBeautyBare,
                        EffectConfig config,
                        FaceMeshContext listener,
                        boolean enabled,
                        ContourCost callback) {
        // The asset loader, background colour, alpha type, size and AI beauty data all go to the
        // base class. The remaining four values are stored here.
        super(assetLoader, backgroundColor, alphaType, size, aiBeautyBare);
        this.config3 = config;
        this.listener = listener;
        this.enabled = enabled;
        this.callback = callback;
    }
}
