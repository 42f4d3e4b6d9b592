/*
 * Cache entry that exposes a key plus a size and a timestamp taken from a file resource. Each
 * value is read on its first request and remembered after that.
 */
package unnamed;

import com.facebook.binaryresource.FileBinaryResource;

import java.io.File;

public final class FileCacheResource implements CacheStorage.Entry {

    public final String cacheKey;
    public final FileBinaryResource fileResource;
    public long cachedSize;
    public long cachedTimestamp;

    public FileCacheResource(final File resource, final String str) {
        this.cacheKey = str;
        fileResource = new FileBinaryResource(resource);
        // -1 means not yet read; any negative value causes a fresh read.
        this.cachedSize = -1L;
        this.cachedTimestamp = -1L;
    }

    @Override
    public final String getId() {
        return this.cacheKey;
    }

    @Override
    public final long getSize() {
        long s = this.cachedSize;
        // Once a read returns zero or more, that value stays cached, so later changes to the file
        // are never seen through this instance.
        if (s < 0L) {
            s = this.fileResource.a.length();
            this.cachedSize = s;
        }
        return s;
    }

    @Override
    public final long getTimestamp() {
        long s = this.cachedTimestamp;
        if (s < 0L) {
            s = this.fileResource.a.lastModified();
            this.cachedTimestamp = s;
        }
        return s;
    }
}
