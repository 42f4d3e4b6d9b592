/*
 * Immutable DASH manifest: timing values, service and UTC timing data, a location, and an ordered
 * list of Period objects. A period's duration is the gap to the next period's start, and the last
 * period's duration comes from the manifest duration. copy builds a filtered manifest from stream
 * keys. It keeps only the selected representations, drops periods that have no keys, and moves
 * later start times earlier by the dropped time.
 */
package unnamed;

import android.net.Uri;

import io.bidmachine.media3.common.StreamKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class DashManifest implements ParsedResult {
    /**
     * Whole presentation length. The value -9223372036854775807L means unknown, and
     * getPeriodDurationUs and copy then return unknown instead of subtracting from it.
     */
    public final long durationUs;
    public final ManifestParams manifestParams;
    public final long maxSegmentDurationUs;
    public final long minUpdatePeriodUs;
    public final boolean dynamic;
    public final long timeShiftBufferDepthUs;
    public final long startTimeUs;
    public final long suggestedPresentationDelayUs;
    public final long windowStartTimeUs;

    public final ServiceDescription serviceDescription;
    public final UtcTiming utcTiming;
    public final Uri location;

    /**
     * Read as Period objects in index order. Durations assume startUs ascends, because each one is
     * the next start minus this start.
     */
    public final List periods;


    public DashManifest(long startTimeUs, long durationUs, long minUpdatePeriodUs, boolean dynamic, long timeShiftBufferDepthUs, long suggestedPresentationDelayUs, long maxSegmentDurationUs, long windowStartTimeUs, ServiceDescription serviceDescription, ManifestParams manifestParams, UtcTiming utcTiming, Uri location, ArrayList periods) {
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        this.minUpdatePeriodUs = minUpdatePeriodUs;
        this.dynamic = dynamic;
        this.timeShiftBufferDepthUs = timeShiftBufferDepthUs;
        this.suggestedPresentationDelayUs = suggestedPresentationDelayUs;
        this.maxSegmentDurationUs = maxSegmentDurationUs;
        this.windowStartTimeUs = windowStartTimeUs;
        this.serviceDescription = serviceDescription;
        this.manifestParams = manifestParams;
        this.location = location;
        this.utcTiming = utcTiming;
        this.periods = periods;
    }

    public final Period getPeriod(int i) {
        return (Period) this.periods.get(i);
    }

    /**
     * A non-last period gets the next start minus its own start. The last period gets the manifest
     * duration minus its own start, or the unknown marker. With starts 0 and 10_000_000 and
     * durationUs 30_000_000, index 0 gives 10_000_000 and index 1 gives 20_000_000.
     */
    public final long getPeriodDurationUs(int i) {
        long periodDurationUs;
        List list = this.periods;
        if (i != list.size() - 1) {
            periodDurationUs = ((Period) list.get(i + 1)).startUs - ((Period) list.get(i)).startUs;
        } else {
            long manifestDurationUs = this.durationUs;
            if (manifestDurationUs == -9223372036854775807L) {
                return -9223372036854775807L;
            }
            periodDurationUs = manifestDurationUs - ((Period) list.get(i)).startUs;
        }
        return periodDurationUs;
    }

    public final long getPeriodDurationMs(int i) {
        return Util2.usToMs(getPeriodDurationUs(i));
    }

    @Override
    public final Object copy(List list) {
        LinkedList linkedList = new LinkedList(list);
        // Sorting puts keys of the same period and group next to each other, which the grouping
        // loops below rely on.
        Collections.sort(linkedList);
        // Sentinel key so peeking and polling past the last requested key never yields null
        StreamKey streamKey = new StreamKey();
        linkedList.add(streamKey);
        ArrayList arrayList = new ArrayList();
        long removedDurationUs = 0;
        for (int i = 0; i < this.periods.size(); i++) {
            // A period with no key at the queue head is dropped, and its duration is added up so
            // that kept periods can shift earlier.
            if (((StreamKey) linkedList.peek()).b == i) {
                Period period = getPeriod(i);
                List adaptationSets = period.adaptationSets;
                StreamKey key = (StreamKey) linkedList.poll();
                int periodIndex = key.b;
                ArrayList copiedAdaptationSets = new ArrayList();
                // Each pass builds one adaptation set from consecutive keys that share periodIndex
                // and groupIndex. The key that ends the run starts the next set, unless it belongs
                // to another period.
                while (true) {
                    int groupIndex = key.c;
                    AdaptationSet adaptationSet = (AdaptationSet) adaptationSets.get(groupIndex);
                    List representations = adaptationSet.representations;
                    ArrayList copiedRepresentations = new ArrayList();
                    do {
                        copiedRepresentations.add((RepresentationSourceV1) representations.get(key.d));
                        key = (StreamKey) linkedList.poll();
                    } while (key.b == periodIndex && key.c == groupIndex);
                    copiedAdaptationSets.add(new AdaptationSet(adaptationSet.id, adaptationSet.type, copiedRepresentations, adaptationSet.descriptors, adaptationSet.essentialDescriptors, adaptationSet.supplementalDescriptors));
                    if (key.b != periodIndex) {
                        // A key from another period goes back to the queue head, where the outer
                        // loop checks it against later periods.
                        linkedList.addFirst(key);
                        // Example: with starts 0, 10s and 25s and keys only in periods 0 and 2,
                        // period 1's 15s is removed. Period 2 then starts at 10s, and a 40s
                        // manifest becomes 25s.
                        arrayList.add(new Period(period.id, period.startUs - removedDurationUs, copiedAdaptationSets, period.metadata));
                        break;
                    }
                }
            } else {
                long periodDurationUs = getPeriodDurationUs(i);
                if (periodDurationUs != -9223372036854775807L) {
                    removedDurationUs += periodDurationUs;
                }
            }
        }
        long manifestDurationUs = this.durationUs;
        long newDurationUs = manifestDurationUs != -9223372036854775807L ? manifestDurationUs - removedDurationUs : -9223372036854775807L;
        UtcTiming utcTiming = this.utcTiming;
        Uri uri = this.location;
        return new DashManifest(this.startTimeUs, newDurationUs, this.minUpdatePeriodUs, this.dynamic, this.timeShiftBufferDepthUs, this.suggestedPresentationDelayUs, this.maxSegmentDurationUs, this.windowStartTimeUs, this.serviceDescription, this.manifestParams, utcTiming, uri, arrayList);
    }
}
