/*
 * Tracks one representation of a segmented media stream, its segment index and an offset between
 * the index's own segment numbers and the continuous numbers callers use. The type field tells two
 * parallel shapes apart, and each shape has its own switchRepresentation. That method builds a new
 * holder when the representation changes and recomputes the offset so numbering carries on across
 * the switch. The time and availability methods take an outside segment number, subtract
 * segmentOffset, and ask the index.
 */
package unnamed;

public final class RepresentationHolder {
    public final int type;
    public final long periodDurationUs;
    public final Object representation;
    public final Object chunkSource;
    public final Object segmentIndex;
    /**
     * Added to an index-local number to give an outside number, and subtracted from an outside
     * number before the index is queried.
     */
    public final long segmentOffset;
    public final Object extractorFactory;

    // type 0 holds a SegmentIndexV1, any other type a SegmentIndexV2
    public RepresentationHolder(long periodDurationUs, Object representation, Object chunkSource, Object extractorFactory,
                                long segmentOffset, Object segmentIndex, int type) {
        this.type = type;
        this.periodDurationUs = periodDurationUs;
        this.representation = representation;
        this.chunkSource = chunkSource;
        this.segmentOffset = segmentOffset;
        this.extractorFactory = extractorFactory;
        this.segmentIndex = segmentIndex;
    }

    /**
     * Keeps the chunk source and extractor factory, swaps in the new representation, and always
     * returns a type 0 holder.
     */
    public RepresentationHolder switchRepresentation(long durationUs, RepresentationSourceV1 newRepresentation) throws NoSegmentException {
        SegmentIndexV1 oldIndex = ((RepresentationSourceV1) representation).getSegmentIndex();
        SegmentIndexV1 newIndex = newRepresentation.getSegmentIndex();
        // With no old index there is nothing to line up with, so the offset is kept unchanged.
        if (oldIndex == null) {
            return new RepresentationHolder(durationUs, newRepresentation, (MediaSegmentV1) chunkSource, (TrackExtractor) extractorFactory, segmentOffset, oldIndex, 0);
        }
        // An implicit old index gives no fixed end point, so the new index is taken with the
        // offset unchanged; an explicit one with no segments is handled the same way below.
        if (!oldIndex.isExplicit()) {
            return new RepresentationHolder(durationUs, newRepresentation, (MediaSegmentV1) chunkSource, (TrackExtractor) extractorFactory, segmentOffset, newIndex, 0);
        }
        long oldSegmentCount = oldIndex.getSegmentCount(durationUs);
        if (oldSegmentCount == 0) {
            return new RepresentationHolder(durationUs, newRepresentation, (MediaSegmentV1) chunkSource, (TrackExtractor) extractorFactory, segmentOffset, newIndex, 0);
        }
        Assertions.checkNotNull(newIndex);
        long oldFirstSegmentNum = oldIndex.getFirstSegmentNum();
        long oldFirstTimeUs = oldIndex.getTimeUs(oldFirstSegmentNum);
        // oldSegmentEnd is one past the last old segment: a first number of 10 and a count of 5
        // give 15, and the last segment is 14.
        long oldSegmentEnd = oldFirstSegmentNum + oldSegmentCount;
        long oldLastSegmentNum = oldSegmentEnd - 1;
        long oldEndTimeUs = oldIndex.getTimeUs(oldLastSegmentNum) + oldIndex.getDurationUs(oldLastSegmentNum, durationUs);
        long firstSegmentNum = newIndex.getFirstSegmentNum();
        long newFirstTimeUs = newIndex.getTimeUs(firstSegmentNum);
        long newSegmentOffset;
        long currentOffset = this.segmentOffset;
        // Shift segment numbers so the new index continues where the old one ended
        if (oldEndTimeUs == newFirstTimeUs) {
            // Example: old segments 10 to 14 end exactly where new segment 0 starts, with an
            // offset of 3. The new offset is 15 - 0 + 3 = 18, so new segment 0 is outside number
            // 18, just after old segment 14 at 17.
            newSegmentOffset = (oldSegmentEnd - firstSegmentNum) + currentOffset;
        } else if (oldEndTimeUs < newFirstTimeUs) {
            // A time gap between the old end and the new start cannot be numbered continuously, so
            // the switch fails.
            throw new NoSegmentException();
        } else {
            // On overlap, if the new index starts first, the old first segment's number in the new
            // index fixes the shift; otherwise the new first segment's number in the old index
            // does.
            if (newFirstTimeUs < oldFirstTimeUs) {
                newSegmentOffset = currentOffset - (newIndex.getSegmentNum(oldFirstTimeUs, durationUs) - oldFirstSegmentNum);
            } else {
                // Example: new segment 0 starts at old segment 12's time, with an offset of 3. The
                // new offset is 12 - 0 + 3 = 15, so new segment 0 gets outside number 15, the same
                // as old segment 12.
                newSegmentOffset = (oldIndex.getSegmentNum(newFirstTimeUs, durationUs) - firstSegmentNum) + currentOffset;
            }
        }
        return new RepresentationHolder(durationUs, newRepresentation, (MediaSegmentV1) chunkSource, (TrackExtractor) extractorFactory, newSegmentOffset, newIndex, 0);
    }

    /**
     * Follows the same steps as the other overload, using SegmentIndexV2, and every holder it
     * returns has type 1.
     */
    public RepresentationHolder switchRepresentation(long durationUs, RepresentationSourceV2 representationSourceV2) throws NoSegmentExceptionV2 {
        SegmentIndexV2 oldIndex = ((RepresentationSourceV2) this.representation).getSegmentIndex();
        SegmentIndexV2 newIndex = representationSourceV2.getSegmentIndex();
        if (oldIndex == null) {
            return new RepresentationHolder(durationUs, representationSourceV2, (MediaSegment) chunkSource, (ChunkSource) extractorFactory, segmentOffset, oldIndex, 1);
        }
        if (!oldIndex.isExplicit()) {
            return new RepresentationHolder(durationUs, representationSourceV2, (MediaSegment) chunkSource, (ChunkSource) extractorFactory, segmentOffset, newIndex, 1);
        }
        long oldSegmentCount = oldIndex.getSegmentCount(durationUs);
        if (oldSegmentCount == 0) {
            return new RepresentationHolder(durationUs, representationSourceV2, (MediaSegment) chunkSource, (ChunkSource) extractorFactory, segmentOffset, newIndex, 1);
        }
        newIndex.getClass();
        long oldFirstSegment = oldIndex.getFirstSegmentNum();
        long oldFirstSegmentStartTimeUs = oldIndex.getTimeUs(oldFirstSegment);
        long oldLastSegment = (oldFirstSegment + oldSegmentCount) - 1;
        long oldLastSegmentEndTimeUs = oldIndex.getTimeUs(oldLastSegment) + oldIndex.getDurationUs(oldLastSegment, durationUs);
        long nextFirstSegment = newIndex.getFirstSegmentNum();
        long nextFirstSegmentStartTimeUs = newIndex.getTimeUs(nextFirstSegment);
        long newSegmentOffset;
        if (oldLastSegmentEndTimeUs == nextFirstSegmentStartTimeUs) {
            newSegmentOffset = (oldLastSegment + 1 - nextFirstSegment) + segmentOffset;
        } else if (oldLastSegmentEndTimeUs < nextFirstSegmentStartTimeUs) {
            throw new NoSegmentExceptionV2();
        } else {
            if (nextFirstSegmentStartTimeUs < oldFirstSegmentStartTimeUs) {
                newSegmentOffset = segmentOffset - (newIndex.getSegmentNum(oldFirstSegmentStartTimeUs, durationUs) - oldFirstSegment);
            } else {
                newSegmentOffset = (oldIndex.getSegmentNum(nextFirstSegmentStartTimeUs, durationUs) - nextFirstSegment) + segmentOffset;
            }
        }
        return new RepresentationHolder(durationUs, representationSourceV2, (MediaSegment) chunkSource, (ChunkSource) extractorFactory, newSegmentOffset, newIndex, 1);
    }

    /**
     * Casts the index to SegmentIndexV1, so it serves type 0 holders, and adds segmentOffset to
     * the index's first available number.
     */
    public long getFirstAvailableSegment(long segmentIndexDurationUs) {
        SegmentIndexV1 index = (SegmentIndexV1) segmentIndex;
        Assertions.checkNotNull(index);
        return index.getFirstAvailableSegmentNum(periodDurationUs, segmentIndexDurationUs) + this.segmentOffset;
    }

    /**
     * The last available number is the first available number plus the available count minus one:
     * a first of 18 with 4 available gives 21.
     */
    public final long getLastAvailableSegment(long segmentIndexDurationUs) {
        long lastOffset, firstSegmentNum;
        switch (type) {
            case 0:
                firstSegmentNum = getFirstAvailableSegment(segmentIndexDurationUs);
                SegmentIndexV1 indexV1 = (SegmentIndexV1) segmentIndex;
                Assertions.checkNotNull(indexV1);
                lastOffset = indexV1.getAvailableSegmentCount(periodDurationUs, segmentIndexDurationUs) - 1;
                break;
            default:
                SegmentIndexV2 indexV2 = (SegmentIndexV2) segmentIndex;
                indexV2.getClass();
                firstSegmentNum = indexV2.getFirstAvailableSegmentNum(periodDurationUs, segmentIndexDurationUs) + this.segmentOffset;
                indexV2.getClass();
                lastOffset = indexV2.getAvailableSegmentCount(periodDurationUs, segmentIndexDurationUs) - 1;
                break;
        }
        return firstSegmentNum + lastOffset;
    }

    /**
     * Returns the index's own count for periodDurationUs with no offset applied, since it is a
     * count and not a segment number.
     */
    public final long getSegmentCount() {
        switch (type) {
            case 0:
                SegmentIndexV1 indexV1 = (SegmentIndexV1) segmentIndex;
                Assertions.checkNotNull(indexV1);
                return indexV1.getSegmentCount(periodDurationUs);
            default:
                SegmentIndexV2 indexV2 = (SegmentIndexV2) segmentIndex;
                indexV2.getClass();
                return indexV2.getSegmentCount(periodDurationUs);
        }
    }

    /**
     * The end time is the start time plus the segment's duration, and both are looked up with the
     * offset removed.
     */
    public final long getEndTimeUs(long divDurationIndex) {
        long j;
        switch (type) {
            case 0:
                j = getStartTimeUs(divDurationIndex);
                SegmentIndexV1 indexV1 = (SegmentIndexV1) segmentIndex;
                Assertions.checkNotNull(indexV1);
                return j + indexV1.getDurationUs(divDurationIndex - segmentOffset, periodDurationUs);
            default:
                j = getStartTimeUs(divDurationIndex);
                SegmentIndexV2 indexV2 = (SegmentIndexV2) segmentIndex;
                indexV2.getClass();
                return j + indexV2.getDurationUs(divDurationIndex - segmentOffset, periodDurationUs);
        }
    }

    /**
     * Converts an outside segment number to the index's own by subtracting segmentOffset: with an
     * offset of 18, segment 20 is index segment 2.
     */
    public final long getStartTimeUs(long segmentIndexTimeUs) {
        switch (type) {
            case 0:
                SegmentIndexV1 indexV1 = (SegmentIndexV1) segmentIndex;
                Assertions.checkNotNull(indexV1);
                return indexV1.getTimeUs(segmentIndexTimeUs - segmentOffset);
            default:
                SegmentIndexV2 indexV2 = (SegmentIndexV2) segmentIndex;
                indexV2.getClass();
                return indexV2.getTimeUs(segmentIndexTimeUs - segmentOffset);
        }
    }

    /**
     * A segment is available when the index is explicit, when the limit equals Long.MIN_VALUE + 1,
     * or when the segment ends no later than the limit.
     */
    public final boolean isAvailable(long segmentIndexTimeUs, long segmentDurationUs) {
        switch (type) {
            case 0:
                SegmentIndexV1 indexV1 = (SegmentIndexV1) segmentIndex;
                Assertions.checkNotNull(indexV1);
                return indexV1.isExplicit()
                        || segmentDurationUs == -9223372036854775807L
                        || getEndTimeUs(segmentIndexTimeUs) <= segmentDurationUs;
            default:
                SegmentIndexV2 indexV2 = (SegmentIndexV2) segmentIndex;
                indexV2.getClass();
                return indexV2.isExplicit()
                        || segmentDurationUs == -9223372036854775807L
                        || getEndTimeUs(segmentIndexTimeUs) <= segmentDurationUs;
        }
    }
}
