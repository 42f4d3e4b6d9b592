/*
 * startNext first finds the resource classes reachable from the model to the transcode class,
 * caching that list in the registry. It then walks (source key, resource class) pairs, looking
 * each up in the disk cache. When a cached file is found, it tries that file's model loaders in
 * order and starts the first fetch that has a load path, with this object as the callback. The
 * cursors keep their positions across calls, so each call resumes where the last one stopped.
 * Fetch results and failures are passed on to the callback with the current source and cache keys.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Looks up a cached file for each source key and resource class, and starts the first loader
 * that can fetch it.
 */
public final class LoadPathIterator implements FetcherGenerator, Fetcher.Callback {
  /**
   * With pathIndex, names the (source key, resource class) pair being tried.
   */
  public int sourceIndex;
  public SourceKey currentKey;
  public List modelLoaders;
  public int loaderIndex;
  /**
   * Volatile, so a cancel on another thread sees the latest load data.
   */
  public volatile FetchData loadData;
  public File cacheFile;
  public CacheKey cacheKey;
  /**
   * Starts at -1 so the first advance lands on 0.
   */
  public int pathIndex = -1;
  public final LoadHelper helper;
  public final FetchCallback callback;

  public LoadPathIterator(LoadHelper helper, FetchCallback callback) {
    this.helper = helper;
    this.callback = callback;
  }

  @Override
  public boolean startNext() {
    ArrayList sourceKeys = this.helper.getCacheKeys();
    boolean empty = sourceKeys.isEmpty();
    boolean started = false;
    if (!empty) {
      LoadHelper helper = this.helper;
      LoaderRegistry registry = helper.context.getRegistry();
      Class modelClass = helper.model.getClass();
      Class resourceClass = helper.resourceClass;
      Class transcodeClass = helper.transcodeClass;
      Holder cache = registry.resourceClassCache;
      // Reuse the pooled key when one is available.
      ClassTripleKey key = (ClassTripleKey) ((AtomicReference) cache.primary).getAndSet(null);
      if (key == null) {
        key = new ClassTripleKey(modelClass, resourceClass, transcodeClass);
      } else {
        key.first = modelClass;
        key.second = resourceClass;
        key.third = transcodeClass;
      }

      List resourceClasses;
      synchronized ((KeyMap) cache.secondary) {
        resourceClasses = (List) ((KeyMap) cache.secondary).get(key);
      }

      ((AtomicReference) cache.primary).set(key);
      if (resourceClasses == null) {
        // Builds the list from every data class the model loaders can produce, keeping each
        // decodable resource class that has a transcoder to the transcode class, with no
        // duplicates.
        ArrayList found = new ArrayList<>();
        resourceClasses = found;
        Holder loaderTable = registry.modelLoaderRegistry;
        ArrayList dataClasses;
        synchronized (loaderTable) {
          dataClasses = ((LoaderTable) loaderTable.primary).getDataClasses(modelClass);
        }

        for (Class dataClass : (ArrayList<Class>) dataClasses) {
          for (Class candidate : (ArrayList<Class>) registry.decoderRegistry.getResourceClasses(dataClass, resourceClass)) {
            if (!registry.transcoderRegistry.getTranscodeClasses(candidate, transcodeClass).isEmpty()
                && !found.contains(candidate)) {
              found.add(candidate);
            }
          }
        }

        Holder resultCache = registry.resourceClassCache;
        List result = Collections.unmodifiableList(resourceClasses);
        KeyMap map = (KeyMap) resultCache.secondary;
        synchronized (map) {
          ((KeyMap) resultCache.secondary).put(new ClassTripleKey(modelClass, resourceClass, transcodeClass), result);
        }
      }

      if (!resourceClasses.isEmpty()) {
        while (true) {
          List loaders = this.modelLoaders;
          // Loaders left for the current cached file are tried first; pathIndex and sourceIndex
          // advance only once they run out.
          if (loaders != null && this.loaderIndex < loaders.size()) {
            this.loadData = null;
            while (!started && this.loaderIndex < this.modelLoaders.size()) {
              FileModelLoader modelLoader = (FileModelLoader) this.modelLoaders.get(this.loaderIndex++);
              File targetFile = this.cacheFile;
              LoadHelper loadHelper = this.helper;
              this.loadData = modelLoader.buildLoadData(targetFile, loadHelper.width, loadHelper.height, loadHelper.options);
              // A loader is used only if it built load data and a load path exists for its
              // fetcher's data class.
              if (this.loadData != null && this.helper.getLoadPath(this.loadData.fetcher.getDataClass()) != null) {
                this.loadData.fetcher.fetch(this.helper.priority, this);
                started = true;
              }
            }
            // Returns whether a fetch was started; loaderIndex keeps its place for the next call.
            return started;
          }

          // Example with 2 source keys and 3 resource classes: pathIndex runs 0, 1, 2, then wraps
          // to 0 as sourceIndex becomes 1, and after (1, 2) the next advance returns false.
          if (++this.pathIndex >= resourceClasses.size()) {
            if (++this.sourceIndex >= sourceKeys.size()) {
              return false;
            }
            this.pathIndex = 0;
          }

          SourceKey sourceKey = (SourceKey) sourceKeys.get(this.sourceIndex);
          Class pathClass = (Class) resourceClasses.get(this.pathIndex);
          ResultTransform transform = this.helper.getTransformation(pathClass);
          LoadHelper current;
          this.cacheKey = new CacheKey((current = this.helper).context.arrayPool, sourceKey, current.signature,
              current.width, current.height, transform, pathClass, current.options);
          File file = current.diskCacheProvider.getDiskCache().get(this.cacheKey);
          this.cacheFile = file;
          // On a miss, modelLoaders stays exhausted or null, so the loop moves on to the next
          // pair.
          if (file != null) {
            this.currentKey = sourceKey;
            this.modelLoaders = this.helper.context.getRegistry().getModelLoaders(file);
            this.loaderIndex = 0;
          }
        }
      }

      // With no resource class for this model, asking for a File just yields false, while any
      // other transcode class throws.
      if (!File.class.equals(this.helper.transcodeClass)) {
        StringBuilder message = new StringBuilder("Failed to find any load path from ").append(this.helper.model.getClass());
        TextUtil.join(message, " to ",
            this.helper.transcodeClass);
        throw new IllegalStateException(message.toString());
      }
    }
    return false;
  }

  @Override
  public void onDataReady(Object data) {
    this.callback.onFetched(currentKey, data, loadData.fetcher, 4, cacheKey);
  }

  @Override
  public void cancel() {
    // Reads the field once, so the null check and the cancel use the same value.
    FetchData local = this.loadData;
    if (local != null) {
      local.fetcher.cancel();
    }
  }

  @Override
  public void onLoadFailed(Exception exception) {
    this.callback.onFetchFailed(this.cacheKey, exception, this.loadData.fetcher, 4);
  }
}
