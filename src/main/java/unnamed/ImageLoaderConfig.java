/*
 * Holds image loader settings fixed at construction: the context, an AdSession2 set up with a
 * ViewInspector2 renderer and a ProgramUtils config, a fresh LoaderCache, caching and enabled both
 * on, and AUTO logging.
 */
package unnamed;

import android.content.Context;

public final class ImageLoaderConfig {
    public final Context context;
    public final AdSession2 config;

    public final boolean cacheEnabled;
    public final LoaderCache cache;
    public final LogLevel logLevel = LogLevel.AUTO;
    public final boolean enabled;

    public ImageLoaderConfig(final Context context) {
        this.enabled = true;
        AdSession2 session = new AdSession2();
        session.renderer = new ViewInspector2(23);
        session.config = new ProgramUtils();
        this.config = session;
        this.cacheEnabled = true;
        this.cache = new LoaderCache();
        this.context = context;
    }
}
