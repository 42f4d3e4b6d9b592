/*
 * Keeps an ordered list of SourceHolder entries and holds each holder's firstIndex equal to the
 * sum of the window counts of the holders before it. Insertions and removals shift the offsets of
 * later holders, and buildTimeline recomputes all offsets before wrapping the list with the
 * current selection. Once prepared is set, inserted holders get a SourceEntry through
 * prepareChild, and a holder is released only when it is both removed and free of active period
 * ids. periodHolders maps open periods to their holders, and emptyHolders queues holders inserted
 * while no period was open.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;

public final class MediaSourceQueue {
    public TransferCallback shuffleOrder;
    public final AnalyticsHandler analyticsCollector;
    public final Playback bandwidthMeter;
    /**
     * Identity-keyed, so periods are matched by reference, not by equals.
     */
    public final IdentityHashMap periodHolders = new IdentityHashMap();
    public final FrameRenderedListenerPrimary frameRenderedListener;
    /**
     * One SourceEntry per prepared holder, keyed by the holder itself.
     */
    public final HashMap entries;
    public final HashSet emptyHolders;
    /**
     * Controls whether inserts prepare their holders and removals try to release them.
     */
    public boolean prepared;
    public IndexSelection selection;
    public final PlayerListener playerListener;
    public final HashMap holderById;
    public final ArrayList holders;

    public MediaSourceQueue(FrameRenderedListenerPrimary frameRenderedListener, PlayerListener playerListener, AnalyticsHandler analyticsCollector, Playback playback) {
        this.bandwidthMeter = playback;
        this.frameRenderedListener = frameRenderedListener;
        this.selection = new SelectionState();
        this.holderById = new HashMap();
        this.holders = new ArrayList();
        this.playerListener = playerListener;
        this.analyticsCollector = analyticsCollector;
        this.entries = new HashMap();
        this.emptyHolders = new HashSet();
    }

    /**
     * Each holder gets firstIndex from the previous holder's firstIndex plus its window count (0
     * at position 0), then every holder from i on is shifted by the new window count. Example:
     * holders of 3 and 2 windows (offsets 0, 3); inserting a 4-window holder at 1 gives it 3 and
     * moves the old second holder to 7.
     */
    public final Timeline insertMediaSources(int index, ArrayList sources, IndexSelection selection) {
        // An empty list leaves the selection unchanged but still rebuilds the timeline.
        if (!sources.isEmpty()) {
            this.selection = selection;
            for (int i = index; i < sources.size() + index; i++) {
                SourceHolder holder = (SourceHolder) sources.get(i - index);
                ArrayList holders = this.holders;
                if (i > 0) {
                    SourceHolder previous = (SourceHolder) holders.get(i - 1);
                    holder.firstIndex = previous.source.timeline.inner.getWindowCount() + previous.firstIndex;
                    holder.removed = false;
                    holder.activeIds.clear();
                } else {
                    holder.firstIndex = 0;
                    holder.removed = false;
                    holder.activeIds.clear();
                }
                int windowCount = holder.source.timeline.inner.getWindowCount();
                for (int j = i; j < holders.size(); j++) {
                    ((SourceHolder) holders.get(j)).firstIndex += windowCount;
                }
                holders.add(i, holder);
                this.holderById.put(holder.uid, holder);
                if (this.prepared) {
                    prepareChild(holder);
                    // With no period open the holder is queued in emptyHolders; otherwise its
                    // source is disabled at once.
                    if (this.periodHolders.isEmpty()) {
                        this.emptyHolders.add(holder);
                    } else {
                        SourceEntry entry = (SourceEntry) this.entries.get(holder);
                        if (entry != null) {
                            entry.source.disable(entry.caller);
                        }
                    }
                }
            }
        }
        return buildTimeline();
    }

    /**
     * Returns Timeline.EMPTY for no holders; otherwise reassigns firstIndex as a running sum, so
     * window counts 3, 2, 4 give offsets 0, 3, 5.
     */
    public final Timeline buildTimeline() {
        ArrayList holders = this.holders;
        if (holders.isEmpty()) {
            return Timeline.EMPTY;
        }
        int firstIndex = 0;
        for (int i = 0; i < holders.size(); i++) {
            SourceHolder holder = (SourceHolder) holders.get(i);
            holder.firstIndex = firstIndex;
            firstIndex += holder.source.timeline.inner.getWindowCount();
        }
        return new ListTimeline(holders, this.selection);
    }

    /**
     * Only holders with no active ids are disabled and dropped from the queue; the rest stay
     * queued for a later sweep.
     */
    public final void releaseEmptyHolders() {
        Iterator it = this.emptyHolders.iterator();
        while (it.hasNext()) {
            SourceHolder holder = (SourceHolder) it.next();
            if (holder.activeIds.isEmpty()) {
                SourceEntry entry = (SourceEntry) this.entries.get(holder);
                if (entry != null) {
                    entry.source.disable(entry.caller);
                }
                it.remove();
            }
        }
    }

    /**
     * Release needs both the removed flag and no active ids. A holder with no entry makes getClass
     * throw NullPointerException. The source is released before its listeners are detached.
     */
    public final void maybeReleaseHolder(SourceHolder holder) {
        if (holder.removed && holder.activeIds.isEmpty()) {
            SourceEntry entry = (SourceEntry) this.entries.remove(holder);
            entry.getClass();
            ForwardingEventListener eventListener = entry.eventListener;
            BaseSource source = entry.source;
            source.releaseSource(entry.caller);
            source.removeEventListener(eventListener);
            source.removeDrmEventListener(eventListener);
            this.emptyHolders.remove(holder);
        }
    }

    /**
     * The entry is stored before preparation starts. Both handlers run on the calling thread's
     * looper, or on the main looper when that thread has none.
     */
    public final void prepareChild(SourceHolder holder) {
        WrappedSource source = holder.source;
        SourceCaller caller = new SourceCaller(this);
        ForwardingEventListener eventListener = new ForwardingEventListener(this, holder);
        SourceEntry entry = new SourceEntry(source, caller, eventListener);
        this.entries.put(holder, entry);
        String deviceInfo = PlatformUtil.DEVICE_INFO;
        Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), null);
        source.addEventListener(handler, eventListener);
        Handler handler2 = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), null);
        source.addDrmEventListener(handler2, eventListener);
        source.prepareSource(caller, this.shuffleOrder, this.bandwidthMeter);
    }

    /**
     * The period must be open, or getClass throws NullPointerException. Its id leaves the holder's
     * active set, queued holders are swept only while other periods stay open, and then the holder
     * may be released.
     */
    public final void releasePeriod(PeriodHandle period) {
        IdentityHashMap periodHolders = this.periodHolders;
        SourceHolder holder = (SourceHolder) periodHolders.remove(period);
        holder.getClass();
        holder.source.releasePeriod(period);
        holder.activeIds.remove(((WrappedPeriod) period).id);
        if (!periodHolders.isEmpty()) {
            releaseEmptyHolders();
        }
        maybeReleaseHolder(holder);
    }

    /**
     * Removes holders from toIndex - 1 down to fromIndex so the lower indices stay valid; with
     * offsets 0, 3, 5 for 3, 2, 4 windows, removing index 1 moves the last holder to 3.
     */
    public final void removeMediaSourceRange(int fromIndex, int toIndex) {
        for (int i = toIndex - 1; i >= fromIndex; i--) {
            ArrayList holders = this.holders;
            SourceHolder holder = (SourceHolder) holders.remove(i);
            this.holderById.remove(holder.uid);
            int windowCountDelta = -holder.source.timeline.inner.getWindowCount();
            for (int j = i; j < holders.size(); j++) {
                ((SourceHolder) holders.get(j)).firstIndex += windowCountDelta;
            }
            // When prepared, a removed holder with no open periods is released here; otherwise it
            // waits for releasePeriod to drop its last period.
            holder.removed = true;
            if (this.prepared) {
                maybeReleaseHolder(holder);
            }
        }
    }
}
