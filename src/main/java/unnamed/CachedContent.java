package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Defines the cached content for a single stream.
 */
public final class CachedContent {

    public final int id;
    public final String key;
    public CacheMetadata metadata;
    public final TreeSet<CacheSpan> cachedSpans;
    public final ArrayList<ContentRange> ranges;

    public CachedContent(int id, String key, CacheMetadata metadata) {
        this.id = id;
        this.key = key;
        this.metadata = metadata;
        this.cachedSpans = new TreeSet<>();
        ranges = new ArrayList<>();
    }

    /**
     * Returns the length of continuously cached data starting from position 0, up to a maximum of
     * {@code length}. If position 0 isn't cached, returns the negated length of the hole there,
     * capped at {@code length}.
     */
    public final long getCachedLength(long length) {
        // length must be non-negative here; unlike in getSpan, -1 is not accepted.
        PointUtils.check(length >= 0L);
        CacheSpan span = getSpan(0L, length);
        long spanLength = span.length;
        // Example: nothing is cached at 0 and the first span starts at 5, so getSpan returns a
        // hole of 5, and length 20 gives -5. With no later span the hole length stays -1, is
        // treated as unbounded, and the result is -20.
        if (!span.isCached) {
            // We don't have a span covering the start of the queried region.
            return -Math.min(spanLength == -1L ? Long.MAX_VALUE : spanLength, length);
        }
        long requestEndPosition = length >= 0L ? length : Long.MAX_VALUE;
        long currentEndPosition = span.position + spanLength;
        if (currentEndPosition < requestEndPosition) {
            // Example: spans [0,10) and [10,25) with length 20 give 20. Spans [0,10) and [15,30)
            // give 10, because the gap stops the walk.
            Iterator<CacheSpan> iterator = cachedSpans.tailSet(span, false).iterator();
            while (iterator.hasNext()) {
                CacheSpan next = iterator.next();
                if (next.position > currentEndPosition) {
                    // There's a hole.
                    break;
                }
                // Update currentEndPosition by taking into account the next span.
                currentEndPosition = Math.max(currentEndPosition, next.position + next.length);
                if (currentEndPosition >= requestEndPosition) {
                    // We have all the data we require.
                    break;
                }
            }
        }
        return Math.min(currentEndPosition, length);
    }

    /**
     * Returns the cached span that contains {@code position}, or otherwise a hole starting at
     * {@code position} that ends at the next cached span or after {@code length}.
     */
    public final CacheSpan getSpan(long position, long length) {
        // This probe span exists only for the floor and ceiling lookups in cachedSpans.
        CacheSpan lookupSpan = new CacheSpan(key, position, -1L, -9223372036854775807L, null);
        CacheSpan floorSpan = cachedSpans.floor(lookupSpan);
        if (floorSpan != null && floorSpan.position + floorSpan.length > position) {
            // Return the span that contains the position.
            return floorSpan;
        }
        CacheSpan ceilSpan = cachedSpans.ceiling(lookupSpan);
        if (ceilSpan != null) {
            long holeLength = ceilSpan.position - position;
            // Example: at position 5 with the next span at 12, length -1 becomes 7 and length 4
            // stays 4. With no later span, length stays as passed in, possibly -1.
            length = length == -1L ? holeLength : Math.min(holeLength, length);
        }
        return new CacheSpan(key, position, length, -9223372036854775807L, null);
    }

    /**
     * Returns whether the given range falls inside a locked range.
     */
    public final boolean isLocked(long position, long length) {
        // Example: a lock with start 100 and length 50 covers position 120 with length 30, which
        // ends at 150, but not length 31. A query with length -1 is covered only by an unbounded
        // lock.
        for (int i = 0; i < ranges.size(); i++) {
            ContentRange range = ranges.get(i);
            // A range of unbounded length locks everything from its start onwards.
            if (range.length == -1L
                    ? position >= range.start
                    : length != -1L
                    && range.start <= position
                    && position + length <= range.start + range.length) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CachedContent that = (CachedContent) o;
        return id == that.id
                && key.equals(that.key)
                && cachedSpans.equals(that.cachedSpans)
                && metadata.equals(that.metadata);
    }

    @Override
    public int hashCode() {
        // cachedSpans is left out of the hash, so adding spans does not change it. Equal objects
        // still hash alike, because equals compares every hashed field.
        int result = HashCodes.hash(id * 31, 31, key);
        return metadata.hashCode() + result;
    }
}
