package unnamed;

public final class ProviderFactory implements ConverterFactory {
    public final Path2 path;

    public ProviderFactory(final Path2 path) {
        this.path = path;
    }

    @Override
    public final BitmapConverter3 create(final long n, final ImageFrame imageFrame, final DataSourceBase dataSourceBase) {
        return new BitmapPainter(this.path);
    }
}
