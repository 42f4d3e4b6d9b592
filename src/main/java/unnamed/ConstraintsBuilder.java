/*
 * Accumulates track-selection constraints in mutable fields and hands them to a Constraints object
 * through build. A builder starts from defaults in the no-argument constructor, or from an
 * existing Constraints through copyFrom2, and the fluent setters return this so calls can be
 * chained. Track overrides are kept at most one per track type, and a separate set of integer
 * entries can be pruned by id.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class ConstraintsBuilder {
    public BundleCollection allowedSet;
    public int countLimit;
    public BundleCollection depthSet;
    public HashSet<Integer> entries;
    public BundleCollection heightSet;
    public int maxHeight;
    public int maxSize;
    public int maxWidth;
    public ConstraintMode mode;
    public int minHeight;
    public int minSize;
    public int minWidth;
    public BundleCollection nameSet;
    public boolean noFilter;
    public int sizeLimit;
    public int state;
    public boolean strictHeight;
    public boolean strictWidth;
    public HashMap<OverrideGroup, TrackOverride> tracks;
    public BundleCollection widthSet;

    /**
     * Every numeric limit starts at Integer.MAX_VALUE, every set starts as ChannelMaskCache.EMPTY,
     * mode starts as DEFAULT, noFilter starts as true and state starts at 0.
     */
    public ConstraintsBuilder() {
        this.minWidth = Integer.MAX_VALUE;
        this.minHeight = Integer.MAX_VALUE;
        this.maxWidth = Integer.MAX_VALUE;
        this.maxHeight = Integer.MAX_VALUE;
        this.minSize = Integer.MAX_VALUE;
        this.maxSize = Integer.MAX_VALUE;
        this.strictWidth = true;
        this.strictHeight = true;
        BundleCursor cursor = BundleCollection.EMPTY_CURSOR;
        ChannelMaskCache channelMaskCache = ChannelMaskCache.EMPTY;
        this.widthSet = channelMaskCache;
        this.heightSet = channelMaskCache;
        this.depthSet = channelMaskCache;
        this.sizeLimit = Integer.MAX_VALUE;
        this.countLimit = Integer.MAX_VALUE;
        this.allowedSet = channelMaskCache;
        this.mode = ConstraintMode.DEFAULT;
        this.nameSet = channelMaskCache;
        this.noFilter = true;
        this.state = 0;
        this.tracks = new HashMap<>();
        this.entries = new HashSet<>();
    }

    /**
     * Passes the builder itself, so Constraints reads whatever values the fields hold at the
     * moment of this call.
     */
    public Constraints build() {
        return new Constraints(this);
    }

    /**
     * Uses the iterator's remove so deleting during the loop does not throw
     * ConcurrentModificationException; every override whose group has the given trackType is
     * dropped.
     */
    public ConstraintsBuilder removeByType(int trackType) {
        Iterator<TrackOverride> it = this.tracks.values().iterator();
        while (it.hasNext()) {
            if (((TrackOverride) it.next()).group.trackType == trackType) {
                it.remove();
            }
        }
        return this;
    }

    /**
     * The scalar fields and the set references are shared with the source, while entries and
     * tracks are copied into new collections so later edits here leave the source's collections
     * unchanged.
     */
    public final void copyFrom2(Constraints constraints) {
        this.minWidth = constraints.minWidth;
        this.minHeight = constraints.minHeight;
        this.maxWidth = constraints.maxWidth;
        this.maxHeight = constraints.maxHeight;
        this.minSize = constraints.minSize;
        this.maxSize = constraints.maxSize;
        this.strictWidth = constraints.strictWidth;
        this.strictHeight = constraints.strictHeight;
        this.widthSet = constraints.widthSet;
        this.heightSet = constraints.heightSet;
        this.depthSet = constraints.depthSet;
        this.sizeLimit = constraints.sizeLimit;
        this.countLimit = constraints.countLimit;
        this.allowedSet = constraints.allowedSet;
        this.mode = constraints.mode;
        this.nameSet = constraints.nameSet;
        this.noFilter = constraints.noFilter;
        this.state = constraints.state;
        this.entries = new HashSet<>(constraints.entries);
        this.tracks = new HashMap<>(constraints.tracks);
    }

    public ConstraintsBuilder setModeNone() {
        this.state = -3;
        return this;
    }

    /**
     * Removing by type first keeps one override per track type: putting an override for a type-2
     * group drops any earlier type-2 override, even one keyed by a different group.
     */
    public ConstraintsBuilder put(TrackOverride trackSelectionOverride) {
        OverrideGroup trackGroup = trackSelectionOverride.group;
        removeByType(trackGroup.trackType);
        this.tracks.put(trackGroup, trackSelectionOverride);
        return this;
    }

    /**
     * Passes an empty list of names, so nameSet becomes empty and noFilter is cleared.
     */
    public ConstraintsBuilder allowAll() {
        return setAllowedNames(new String[0]);
    }

    public ConstraintsBuilder setAllowedNames(String... strArr) {
        BundleBuilder builder = BundleCollection.builder();
        for (String id : strArr) {
            // Throws NullPointerException on a null name before anything is assigned, so nameSet
            // and noFilter stay unchanged.
            id.getClass();
            builder.add(Util2.normalize(id));
        }
        this.nameSet = builder.build();
        this.noFilter = false;
        return this;
    }

    /**
     * Clears noFilter without touching nameSet.
     */
    public ConstraintsBuilder disableFilter() {
        this.noFilter = false;
        return this;
    }

    /**
     * The int is boxed, so this removes the matching element; an id that is not present leaves the
     * set unchanged.
     */
    public ConstraintsBuilder removeId(int id) {
        this.entries.remove(id);
        return this;
    }

    /**
     * Leaves every field at its Java default of 0, false or null, so tracks and entries are null
     * until something assigns them, such as copyFrom2.
     */
    public ConstraintsBuilder(int i) {
    }
}
