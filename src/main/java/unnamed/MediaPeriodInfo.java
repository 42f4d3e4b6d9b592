/*
 * Holds per-item media data in parallel arrays: for each slot a state, a config, a duration, a
 * MIME type and a handler, plus URIs derived from the configs. The constructor requires states,
 * configs and handlers to be the same length. findNextPending scans forward for the next slot
 * whose state is 0 or 1. equals and hashCode compare the arrays by content.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;

public final class MediaPeriodInfo {

    public final int count;
    public final int contentType;

    public final Config[] mediaInfos;
    public final int[] states;
    public final long[] durationsUs;
    public final Uri[] uris;
    public final String[] mimeTypes;
    public final TrackHandler[] handlers;

    static {
        BufferUtils.requireIndices(0, 1, 2, 3, 4);
        BufferUtils.requireIndices(5, 6, 7, 8, 9);
        DefaultTag.requireTag(10);
        DefaultTag.requireTag(11);
    }

    public MediaPeriodInfo(
            int count,
            int contentType,
            int[] states,
            Config[] mediaInfos,
            long[] durationsUs,
            String[] mimeTypes,
            TrackHandler[] handlers
    ) {

        // The lengths must match so that index i refers to the same item in each of these arrays.
        PointUtils.checkArgument(states.length == mediaInfos.length);
        PointUtils.checkArgument(states.length == handlers.length);

        this.count = count;
        this.contentType = contentType;
        this.states = states;
        this.mediaInfos = mediaInfos;
        this.durationsUs = durationsUs;

        // URIs are derived once, one per config; a null config leaves a null URI in its slot.
        uris = new Uri[mediaInfos.length];
        for (int i = 0; i < uris.length; i++) {
            Config info = mediaInfos[i];
            uris[i] = info == null ? null : info.item.uri;
        }

        this.mimeTypes = mimeTypes;
        this.handlers = handlers;
    }

    /**
     * Returns states.length when no slot matches. With states [2,0,3,1]: from 0 returns 1, from 1
     * skips the 3 and returns 3, and from 3 returns 4. Passing -1 starts the scan at slot 0.
     */
    public int findNextPending(int from) {

        int i = from + 1;

        while (i < states.length) {

            if (states[i] == 0 || states[i] == 1) {
                return i;
            }

            i++;
        }

        return i;
    }


    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MediaPeriodInfo that = (MediaPeriodInfo) o;

        // uris is left out of the comparison because it is derived from mediaInfos.
        return count == that.count
                && contentType == that.contentType
                && Arrays.equals(mediaInfos, that.mediaInfos)
                && Arrays.equals(states, that.states)
                && Arrays.equals(durationsUs, that.durationsUs)
                && Arrays.equals(mimeTypes, that.mimeTypes)
                && Arrays.equals(handlers, that.handlers);
    }

    @Override
    public int hashCode() {

        int result = count;
        result = 31 * result + contentType;
        // Hashes the same fields that equals compares, so equal objects hash alike; the extra
        // powers of 31 only change how the values are mixed.
        result = 31 * 31 * result + Arrays.hashCode(mediaInfos);
        result = 31 * result + Arrays.hashCode(states);
        result = 31 * result + Arrays.hashCode(durationsUs);
        result = 31 * 31 * 31 * result + Arrays.hashCode(mimeTypes);
        result = 31 * result + Arrays.hashCode(handlers);

        return 31 * result;
    }
}
