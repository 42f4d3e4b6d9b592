/*
 * Builds a Descriptor for one media request. It resolves the request's reference URI against
 * baseUrl and keeps the request's start and length. For the cache key it uses the representation's
 * own key or, when that is null, the reference resolved against the representation's first base
 * URL.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

public abstract class UriMediaSourceFactory {

    public static Descriptor createSource(RepresentationSourceV2 representationSource, String baseUrl, MediaRequest mediaRequest, int flags) {
        Map map = Collections.EMPTY_MAP;
        Uri uri = CloseUtils.resolve(baseUrl, mediaRequest.referenceUri);
        long start = mediaRequest.start;
        long length = mediaRequest.length;
        String cacheKey = representationSource.getCacheKey();
        if (cacheKey == null) {
            // The fallback key depends on the first base URL, not on baseUrl, so requests resolved
            // against different base URLs can share a cache key.
            cacheKey = CloseUtils.resolve(((MediaSegment) representationSource.baseUrls.get(0)).url, mediaRequest.referenceUri).toString();
        }
        PointUtils.checkNotNull(uri, "The uri must be set.");
        return new Descriptor(uri, 1, null, 0L, start, length, cacheKey, flags, DefaultFlags.EMPTY);
    }
}
