/*
 * Converter factory whose create returns a new BitmapPainter over the stored path on each call,
 * ignoring the size, layout direction and density arguments.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.unit.Density;

public final class ProviderFactory implements ConverterFactory {
    public final Path2 path;

    public ProviderFactory(final Path2 path) {
        this.path = path;
    }

    @Override
    public final BitmapConverter3 create(final long n, final LayoutDirection imageFrame, final Density dataSourceBase) {
        return new BitmapPainter(this.path);
    }
}
