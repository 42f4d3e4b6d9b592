/*
 * Kinds of image adjustment from UNDEFINED to VIGNETTE; ordinals follow declaration order, so
 * reordering changes them.
 */
package unnamed;

public enum AdjustmentType {

    UNDEFINED,
    AI_AUTO,
    EXPOSURE,
    BRIGHTNESS,
    CONTRAST,
    HIGHLIGHTS,
    SHADOWS,
    TEMPERATURE,
    TINT,
    SATURATION,
    CLARITY,
    VIBRANCE,
    SHARPEN,
    FADE,
    GRAIN,
    COLOR,
    VIGNETTE;

    private AdjustmentType() {
    }
}
