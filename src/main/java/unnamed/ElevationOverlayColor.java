/*
 * Compose overlay-color provider that, on dark palettes, lays a translucent content color over the
 * given color, and makes it more opaque at higher elevation.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class ElevationOverlayColor implements OverlayColorProvider {
    public static final ElevationOverlayColor INSTANCE = new ElevationOverlayColor();

    @Override
    public final long colorWithElevation(long color, float elevation, Composer composer, int changed) {
        composer.o(-1687113661);
        ColorPalette colors = (ColorPalette) composer.J(ThemeColors.LOCAL_COLORS);
        // Zero or negative elevation, or a light palette, returns the input color unchanged.
        if (Dimensions.compare(elevation, 0.0F) > 0 && !colors.isLight()) {
            composer.o(-1095627978);
            ConfigWrapper configWrapper = SchedulerHolder.primaryScheduler;
            // Overlay alpha grows logarithmically with the elevation.
            float alpha = ((float) Math.log(elevation + 1.0F) * 4.5F + 2.0F) / 100.0F;
            // At elevation 1, alpha is (ln 2 × 4.5 + 2) / 100 ≈ 0.051.
            color = ImageResources.compositeOver(ColorDefaults.withAlpha(ThemeColors.contentColorFor(color, composer), alpha), color);
            composer.l();
        } else {
            composer.o(-1095489470);
            composer.l();
        }
        composer.l();
        return color;
    }
}
