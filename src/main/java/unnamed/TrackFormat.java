/*
 * Track format that adds an id string and an entries collection built from a list. All other
 * values are passed to BaseTrackFormat.
 */
package unnamed;

import io.bidmachine.media3.common.DrmInitData;

import java.util.List;

public final class TrackFormat extends BaseTrackFormat {
    public final String id;
    public final BundleCollection entries;

    public TrackFormat(String str, long j2, long j3, String str2, String str3) {
        // Short form that fixes the remaining arguments: no parent format, an empty id, 0L, -1, a
        // fixed long, no DrmInitData, false and ChannelMaskCache.EMPTY_LIST. Its two longs fill
        // the j4 and j5 positions.
        this(str, null, "", 0L, -1, -9223372036854775807L, null, str2, str3, j2, j3, false, ChannelMaskCache.EMPTY_LIST);
    }

    public TrackFormat(String str, TrackFormat trackFormat, String str2, long j2, int i2, long j3, DrmInitData drmInitData, String str3, String str4, long j4, long j5, boolean z2, List list) {
        super(str, trackFormat, j2, i2, j3, drmInitData, str3, str4, j4, j5, z2);
        this.id = str2;
        // Wraps the given list through BundleCollection.of instead of storing it directly.
        this.entries = BundleCollection.of(list);
    }
}
