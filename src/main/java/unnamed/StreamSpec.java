/*
 * Describes one stream. It holds a name, exactly one of two URIs, several microsecond-named long
 * values, a live flag, a track list, and video, audio and text bundle collections. The constructor
 * rejects calls that supply both URIs or neither. equals and hashCode cover the same fourteen
 * fields, so the two stay consistent.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Objects;

public final class StreamSpec {
    public final String name;
    public final ArrayList tracks;
    public final Uri uri;
    public final Uri cacheUri;
    public final long startPositionUs;
    public final long endPositionUs;
    public final long durationUs;
    public final long timestampUs;
    public final boolean live;
    public final long windowStartUs;
    public final long windowDurationUs;
    public final BundleCollection videoStreams;
    public final BundleCollection audioStreams;
    public final BundleCollection textStreams;

    /**
     * j maps to startPositionUs, j2 to endPositionUs, j3 to durationUs, j4 to timestampUs, j5 to
     * windowStartUs and j6 to windowDurationUs. arrayList becomes tracks, arrayList2 video and
     * arrayList3 audio.
     */
    public StreamSpec(String str, Uri uri, Uri uri2, long j, long j2, long j3, long j4, ArrayList arrayList, boolean z, long j5, long j6, ArrayList arrayList2, ArrayList arrayList3, ChannelMaskCache textStreamSource) {
        // Exactly one URI must be non-null: (uri, null) passes, while (null, null) or two non-null
        // URIs fail the check.
        ArgumentChecks.checkArgument((uri == null || uri2 == null) && (uri != null || uri2 != null));
        this.name = str;
        this.uri = uri;
        this.cacheUri = uri2;
        this.startPositionUs = j;
        this.endPositionUs = j2;
        this.durationUs = j3;
        this.timestampUs = j4;
        // The list reference is stored as given, so later changes to it by the caller also change
        // equals and hashCode.
        this.tracks = arrayList;
        this.live = z;
        this.windowStartUs = j5;
        this.windowDurationUs = j6;
        this.videoStreams = BundleCollection.of(arrayList2);
        this.audioStreams = BundleCollection.of(arrayList3);
        // The text collection is built from a ChannelMaskCache, unlike the two lists above.
        this.textStreams = BundleCollection.of(textStreamSource);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StreamSpec)) {
            return false;
        }
        StreamSpec streamSpec = (StreamSpec) obj;
        return this.startPositionUs == streamSpec.startPositionUs && this.endPositionUs == streamSpec.endPositionUs && this.durationUs == streamSpec.durationUs && this.timestampUs == streamSpec.timestampUs && this.live == streamSpec.live && this.windowStartUs == streamSpec.windowStartUs && this.windowDurationUs == streamSpec.windowDurationUs && Objects.equals(this.name, streamSpec.name) && Objects.equals(this.uri, streamSpec.uri) && Objects.equals(this.cacheUri, streamSpec.cacheUri) && Objects.equals(this.tracks, streamSpec.tracks) && Objects.equals(this.videoStreams, streamSpec.videoStreams) && Objects.equals(this.audioStreams, streamSpec.audioStreams) && Objects.equals(this.textStreams, streamSpec.textStreams);
    }

    public final int hashCode() {
        return Objects.hash(this.name, this.uri, this.cacheUri, Long.valueOf(this.startPositionUs), Long.valueOf(this.endPositionUs), Long.valueOf(this.durationUs), Long.valueOf(this.timestampUs), this.tracks, Boolean.valueOf(this.live), Long.valueOf(this.windowStartUs), Long.valueOf(this.windowDurationUs), this.videoStreams, this.audioStreams, this.textStreams);
    }
}
