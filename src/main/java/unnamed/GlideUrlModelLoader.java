/*
 * Turns an image model into load data backed by an HTTP fetcher. When a cache holder is present,
 * the model is first swapped for an equal one already in its LRU store, so repeated requests share
 * one model instance. The fetch timeout is read from the request options.
 */
package unnamed;

import com.bumptech.glide.load.Options;

import java.util.ArrayDeque;

public final class GlideUrlModelLoader implements SourceLoader {

  public static final LoaderOption TIMEOUT_OPTION =
      LoaderOption.of(
          2500,
          "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

  public final ValueHolder cache;

  public GlideUrlModelLoader(ValueHolder cache) {
    this.cache = cache;
  }

  @Override
  public final boolean handles(Object model) {
    // Accepts every model, but buildLoadData casts it to ImageModel, so any other type fails there
    // with ClassCastException.
    return true;
  }

  @Override
  public final SourceLoadData buildLoadData(
      Object model,
      int width,
      int height,
      Options options) {
    ImageModel resolvedGlideUrl = (ImageModel) model;
    // With no cache holder the model is used as given, and nothing is stored.
    if (cache != null) {
      LruStore store = (ModelLruStore) cache.store;
      CacheKey key = CacheKey.obtain(resolvedGlideUrl);
      Object cached = store.get(key);
      // The lookup key goes back to the shared pool
      ArrayDeque keyPool = CacheKey.KEY_POOL;
      synchronized (keyPool) {
        keyPool.offer(key);
      }
      ImageModel cachedUrl = (ImageModel) cached;
      if (cachedUrl == null) {
        // A miss stores the model under a freshly obtained key, because the lookup key has already
        // gone back to the pool.
        store.put(CacheKey.obtain(resolvedGlideUrl), resolvedGlideUrl);
      } else {
        resolvedGlideUrl = cachedUrl;
      }
    }
    // The option value is unboxed straight to int and handed to the fetcher.
    int timeout = (Integer) options.get(TIMEOUT_OPTION);
    return new SourceLoadData(resolvedGlideUrl,
        new HttpDataFetcher(resolvedGlideUrl, timeout));
  }
}
