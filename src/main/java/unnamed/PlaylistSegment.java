/*
 * Representation for a source with a single segment. The constructor reads the first base URL and
 * checks segmentBase's range length. A positive length becomes a MediaRequest over that byte
 * range, returned as the time range. Otherwise the time range is null and seekMap is an
 * AssetCallback over a request at offset 0 with length -1. Exactly one of the two fields is
 * non-null. getContentId always returns null.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistSegment extends RepresentationSourceV2 {
    public final AssetCallback seekMap;
    public final MediaRequest timeRange;

    public PlaylistSegment(androidx.media3.common.b format,
                           BundleCollection baseUrls,
                           SingleSegmentInfo segmentBase,
                           ArrayList arrayList,
                           List list,
                           List list2) {
        super(format, baseUrls, segmentBase, arrayList, list, list2);
        MediaRequest range;
        // The first entry is read, so baseUrls must hold at least one.
        MediaSegment mediaSegment = (MediaSegment) baseUrls.get(0);
        String str = mediaSegment.url;
        Uri.parse(str);
        long rangeLength = segmentBase.rangeLength;
        // For example, rangeStart 1000 with rangeLength 500 gives a request at 1000 of length 500
        // and no seekMap. A rangeLength of 0 gives a null time range and builds the seekMap.
        if (rangeLength > 0) {
            range = new MediaRequest(null, segmentBase.rangeStart, rangeLength);
        } else {
            range = null;
        }
        this.timeRange = range;
        this.seekMap = range == null ? new AssetCallback(new MediaRequest(null, 0L, -1L), 17) : null;
    }

    @Override
    public final String getContentId() {
        return null;
    }

    @Override
    public final SeekMapProvider getSeekMap() {
        return this.seekMap;
    }

    @Override
    public final MediaRequest getTimeRange() {
        return this.timeRange;
    }
}
