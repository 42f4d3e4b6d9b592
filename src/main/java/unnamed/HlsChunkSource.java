/*
 * Chooses where each selected HLS variant should continue loading and lists the segments and parts
 * still to load. resolveSegmentPosition gives a (media sequence, part index) pair, found either by
 * stepping past the previous chunk or by searching the playlist by start time. createChunkHolders
 * turns that pair into a list for each track, and findSegment maps such a pair back to one
 * playlist entry. Snapshots, liveness and exclusions all come from the PlaylistTracker in
 * extractorFactory, and trackSelectionHolder decides which variant indices are visited.
 * Throughout, part index -1 means a whole segment.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class HlsChunkSource {
    public final ChunkDataSource primaryDataSource;
    public final ChunkDataSource keyDataSource;
    public final PlaylistSource playlistTracker;
    /**
     * Track group built from every variant format; indexOf maps a chunk's format back to its
     * variant index.
     */
    public final VariantTrackGroup trackSelectionState;
    /**
     * getIndexInTrackGroup(i) indexes both variants and variantFormats, so the two arrays must
     * line up position by position.
     */
    public TrackSelectionHolder trackSelectionHolder;
    public final PlaylistVariant[] variants;
    public final List muxedCaptionFormats;
    public boolean independentSegments;
    public final Playback timestampAdjusters;

    /**
     * Holds the PlaylistTracker passed to the constructor; every snapshot and exclusion lookup
     * here goes through it.
     */
    public final PlaylistTracker extractorFactory;
    public final androidx.media3.common.Format[] variantFormats;
    public final AssetCallback timeOffsetTracker;
    /**
     * Key bytes keyed by key Uri, read and refreshed by getKeyChunk.
     */
    public final ValueHolder keyCache = new ValueHolder(1);
    public Uri keyUri;
    public byte[] encryptionKey = TimeUtils.EMPTY_BYTE_ARRAY;
    public long lastLiveTimeUs = -9223372036854775807L;
    public Uri initUri;
    public ChunkLoadError fatalError;
    public boolean seenInitialChunk;

    /**
     * Maps a (sequence, part) position to one playlist entry, or returns null when nothing exists
     * there yet. The offset from mediaSequence must lie between 0 and segments.size(). An offset
     * equal to the size points at the trailing parts, which follow the last full segment; any
     * other offset outside that range makes segments.get throw. A part index past a segment's
     * parts rolls over to the next segment, or to the first trailing part, with the sequence
     * advanced by one. Example: with mediaSequence 100, three segments, and segment 101 holding
     * four parts, a request for (101, 5) gives segment 102 with part -1.
     */
    public static SegmentHandle findSegment(ParserSettings playlist, long requestedSequence, int partIndex) {
        long startSequence = playlist.mediaSequence;
        List trailingParts = playlist.trailingParts;
        int requestedOffset = (int)(requestedSequence - startSequence);
        List segments = playlist.segments;
        if (requestedOffset == segments.size()) {
            if (partIndex == -1) {
                partIndex = 0;
            }

            if (partIndex < trailingParts.size()) {
                return new SegmentHandle((SegmentEntry)trailingParts.get(partIndex), requestedSequence, partIndex);
            }
        } else {
            PartialSegment partial = (PartialSegment)segments.get(requestedOffset);
            if (partIndex == -1) {
                return new SegmentHandle(partial, requestedSequence, -1);
            }

            if (partIndex < partial.parts.size()) {
                return new SegmentHandle((SegmentEntry)partial.parts.get(partIndex), requestedSequence, partIndex);
            }

            ++requestedOffset;
            int segmentsSize = segments.size();
            if (requestedOffset < segmentsSize) {
                return new SegmentHandle((SegmentEntry)segments.get(requestedOffset), requestedSequence + 1L, -1);
            }

            if (!trailingParts.isEmpty()) {
                return new SegmentHandle((SegmentEntry)trailingParts.get(0), requestedSequence + 1L, 0);
            }
        }

        return null;
    }

    /**
     * Returns the boxed (Long sequence, Integer part) to load next from one playlist. With a
     * previous chunk on the same track it steps forward. A completed whole segment gives
     * getNextChunkIndex with part -1. A completed part gives the same sequence with the part plus
     * one, and findSegment rolls that over. An unfinished chunk is retried at its own position. In
     * every other case the position is searched from a start time relative to playlistStartTimeUs.
     */
    public final Pair resolveSegmentPosition(ChunkState previousChunk, boolean trackChanged, ParserSettings playlist, long playlistStartTimeUs, long chunkStartTimeUs) {
        int partIndex = -1;
        Integer valueOfPartIndex = -1;
        if (previousChunk != null) {
            long previousSequence = previousChunk.chunkIndex;
            int previousPartIndex = previousChunk.partIndex;
            if (!trackChanged) {
                if (previousChunk.isLoadCompleted) {
                    long resultSequence;
                    if (previousPartIndex == -1) {
                        resultSequence = previousChunk.getNextChunkIndex();
                    } else {
                        resultSequence = previousSequence;
                    }

                    return new Pair(resultSequence, previousPartIndex != -1 ? previousPartIndex + 1 : partIndex);
                }

                return new Pair(previousSequence, previousPartIndex);
            }
        }

        long offsetUs = playlist.durationUs;
        long startSequence = playlist.mediaSequence;
        List trailingParts = playlist.trailingParts;
        List segments = playlist.segments;
        long endTimeUs = playlistStartTimeUs + offsetUs;
        // On a track switch without independent segments, the search uses the previous chunk's
        // start time instead of the requested time, so the new variant picks up where that chunk
        // began.
        if (previousChunk != null && !this.independentSegments) {
            chunkStartTimeUs = previousChunk.startTimeUs;
        }

        // A playlist without an end tag, when the target time is at or past its end, resolves to
        // the sequence just after its last full segment with part -1. Example: mediaSequence 50
        // with 10 segments gives (60, -1).
        if (!playlist.hasEndTag && chunkStartTimeUs >= endTimeUs) {
            return new Pair(startSequence + (long)segments.size(), valueOfPartIndex);
        }

        long relativeStartTimeUs = chunkStartTimeUs - playlistStartTimeUs;
        Long searchMs = relativeStartTimeUs;
        PlaylistTracker tracker = this.extractorFactory;
        boolean stayInBounds;
        // The last argument to binarySearchFloor is false only for a live tracker with a previous
        // chunk, which is why segmentIndex is checked for a negative value below.
        if (tracker.isLive() && previousChunk != null) {
            stayInBounds = false;
        } else {
            stayInBounds = true;
        }

        int segmentIndex = TimeUtils.binarySearchFloor(segments, searchMs, stayInBounds);
        long selectedSequence = segmentIndex + startSequence;
        // Non-live playlists resolve only to whole segments.
        if (!tracker.isLive()) {
            return new Pair(selectedSequence, valueOfPartIndex);
        }

        if (segmentIndex >= 0) {
            // Parts are searched inside the found segment when the target time falls before that
            // segment's end, and in the trailing parts otherwise.
            List candidateParts = trailingParts;
            if (!segments.isEmpty()) {
                PartialSegment segment = (PartialSegment)segments.get(segmentIndex);
                if (relativeStartTimeUs < segment.relativeStartTimeUs + segment.durationUs) {
                    candidateParts = segment.parts;
                }
            }

            int index = 0;

            for(int partCount = candidateParts.size(); index < partCount; ++index) {
                PartSegment part = (PartSegment)candidateParts.get(index);
                // The first part that covers the target time decides the result. If it is
                // independent its index is used; otherwise the loop stops with part -1 and the
                // whole segment is loaded. Example: a target 7.5 s into the playlist, in a segment
                // that starts at 6 s with 1 s parts, stops at index 1.
                if (relativeStartTimeUs < part.relativeStartTimeUs + part.durationUs) {
                    if (part.isIndependent) {
                        boolean isTrailingPart;
                        if (candidateParts == trailingParts && !segments.isEmpty()) {
                            isTrailingPart = true;
                        } else {
                            isTrailingPart = false;
                        }

                        // Trailing parts belong to the sequence after the last full segment, which
                        // matches how findSegment treats an offset equal to segments.size().
                        if (isTrailingPart) {
                            ++selectedSequence;
                        }

                        partIndex = index;
                    }
                    break;
                }
            }
        }

        return new Pair(selectedSequence, partIndex);
    }

    /**
     * Builds one holder per selected track, listing everything still to load from that track's
     * current snapshot, starting at the position resolveSegmentPosition returns. A track counts as
     * changed when its variant index differs from the previous chunk's. A variant without a valid
     * snapshot gets ChunkHolder.EMPTY, and a position outside the playlist window gets an empty
     * list.
     */
    public final ChunkHolder[] createChunkHolders(ChunkState previousChunk, long chunkStartTimeUs) {
        int selectedIndex;
        if (previousChunk == null) {
            selectedIndex = -1;
        } else {
            selectedIndex = this.trackSelectionState.indexOf(previousChunk.trackFormat);
        }

        int selectedCount = this.trackSelectionHolder.length();
        ChunkHolder[] chunkHolders = new ChunkHolder[selectedCount];

        for(int index = 0; index < selectedCount; ++index) {
            int variantIndex = this.trackSelectionHolder.getIndexInTrackGroup(index);
            Uri playlistUrl = this.variants[variantIndex].getUrl();
            PlaylistTracker tracker = this.extractorFactory;
            if (!tracker.isSnapshotValid(playlistUrl)) {
                chunkHolders[index] = ChunkHolder.EMPTY;
            } else {
                ParserSettings snapshot = tracker.getPlaylistSnapshot(playlistUrl, false);
                snapshot.getClass();
                // This snapshot's start, measured from the tracker's initial start time; it is the
                // origin for the time search and the offset stored in the holder.
                long relativeStartTimeUs = snapshot.startTimeUs - tracker.getInitialStartTimeUs();
                boolean trackChanged;
                if (variantIndex != selectedIndex) {
                    trackChanged = true;
                } else {
                    trackChanged = false;
                }

                Pair position = this.resolveSegmentPosition(previousChunk, trackChanged, snapshot, relativeStartTimeUs, chunkStartTimeUs);
                long startSequence = (Long)position.first;
                int partIndex = (Integer)position.second;
                long firstAvailableSequence = snapshot.mediaSequence;
                List trailingParts = snapshot.trailingParts;
                List segments = snapshot.segments;
                int relativeIndex = (int)(startSequence - firstAvailableSequence);
                List chunkList;
                if (relativeIndex >= 0 && segments.size() >= relativeIndex) {
                    ArrayList partitionedPart = new ArrayList();
                    if (relativeIndex < segments.size()) {
                        // Starting inside a segment: part 0 takes the whole segment, a later part
                        // takes only the remaining parts, and a part past the end takes nothing
                        // from it. In every case the walk continues at the next segment.
                        if (partIndex != -1) {
                            PartialSegment segment = (PartialSegment)segments.get(relativeIndex);
                            if (partIndex == 0) {
                                partitionedPart.add(segment);
                            } else if (partIndex < segment.parts.size()) {
                                partitionedPart.addAll(segment.parts.subList(partIndex, segment.parts.size()));
                            }

                            ++relativeIndex;
                        }

                        partitionedPart.addAll(segments.subList(relativeIndex, segments.size()));
                        partIndex = 0;
                    }

                    // Trailing parts are appended only when partTargetDurationUs differs from the
                    // sentinel value. Example: mediaSequence 100, five segments, position (102,
                    // 2), and four parts in segment 102 give parts 2 and 3, then segments 103 and
                    // 104, then every trailing part.
                    if (snapshot.partTargetDurationUs != -9223372036854775807L) {
                        if (partIndex == -1) {
                            partIndex = 0;
                        }

                        if (partIndex < trailingParts.size()) {
                            partitionedPart.addAll(trailingParts.subList(partIndex, trailingParts.size()));
                        }
                    }

                    chunkList = Collections.unmodifiableList(partitionedPart);
                } else {
                    IndexedItemProvider provider = BundleCollection.DEFAULT_PROVIDER;
                    chunkList = ChannelMaskCache.EMPTY;
                }

                chunkHolders[index] = new PlaylistChunkHolder(relativeStartTimeUs, chunkList);
            }
        }

        return chunkHolders;
    }

    /**
     * Classifies the previous chunk against a fresh snapshot of its playlist. It returns 1 for a
     * whole-segment chunk, for a sequence before the window, or when the part's resolved URL
     * equals the chunk's URI. It returns 2 when the part index is past the known parts or the URL
     * differs, and 0 when the part is marked isPreload. Parts come from the trailing list once the
     * sequence is past the full segments.
     */
    public final int getPreviousSegmentFlag(ChunkState previousChunk) {
        int partIndex = previousChunk.partIndex;
        if (partIndex == -1) {
            return 1;
        } else {
            ParserSettings snapshot = this.extractorFactory.getPlaylistSnapshot(previousChunk.playlistUrl, false);
            snapshot.getClass();
            List segments = snapshot.segments;
            int relativeIndex = (int)(previousChunk.chunkIndex - snapshot.mediaSequence);
            if (relativeIndex < 0) {
                return 1;
            } else {
                List parts;
                if (relativeIndex < segments.size()) {
                    parts = ((PartialSegment)segments.get(relativeIndex)).parts;
                } else {
                    parts = snapshot.trailingParts;
                }

                if (partIndex >= parts.size()) {
                    return 2;
                } else {
                    PartSegment part = (PartSegment)parts.get(partIndex);
                    if (part.isPreload) {
                        return 0;
                    } else {
                        boolean sameUri;
                        if (Objects.equals(Uri.parse(CloseUtils.resolve(snapshot.baseUri, part.url)), previousChunk.dataSpec.uri)) {
                            sameUri = true;
                        } else {
                            sameUri = false;
                        }

                        return sameUri ? 1 : 2;
                    }
                }
            }
        }
    }

    /**
     * Counts the selected tracks that are excluded at timeMs, whether by the selection itself or
     * because the tracker excludes their variant; the continue skips tracks excluded by neither.
     */
    public final int countUsableVariants(long timeMs) {
        TrackSelectionHolder selectedSelection = this.trackSelectionHolder;
        int selectedCount = selectedSelection.length();
        int usableCount = 0;

        for(int index = 0; index < selectedCount; ++index) {
            int variantIndex = selectedSelection.getIndexInTrackGroup(index);
            if (!selectedSelection.isTrackExcluded(index, timeMs)) {
                PlaylistVariant variant = this.variants[variantIndex];
                if (!this.extractorFactory.isVariantExcluded(variant, timeMs)) {
                    continue;
                }
            }

            ++usableCount;
        }

        return usableCount;
    }

    /**
     * Gathers exclusion figures for one variant at the current elapsed realtime: the size of its
     * exclusions map, how many of those Uris the tracker reports excluded now, the selection
     * length, and the count from countUsableVariants. The variant must be known to the tracker, or
     * getClass throws.
     */
    public final LoadStats getLoadStats(Uri variantUrl) {
        long nowMs = SystemClock.elapsedRealtime();
        PlaylistTracker iHlsExtractor = this.extractorFactory;
        PlaylistVariant variant = iHlsExtractor.getVariant(variantUrl);
        variant.getClass();
        HashMap blockedVariants = variant.exclusions;
        int blockedVariantCount = blockedVariants.size();
        Iterator iter = CollectionUtils.copyOf(blockedVariants.values()).unmodifiableIterator();
        int unblockedVariantCount = 0;

        while(iter.hasNext()) {
            Uri blockedUri = (Uri)iter.next();
            if (iHlsExtractor.isPlaylistExcluded(blockedUri, nowMs)) {
                ++unblockedVariantCount;
            }
        }

        int selectedVariantCount = this.trackSelectionHolder.length();
        int usableVariantCount = this.countUsableVariants(nowMs);
        return new LoadStats(blockedVariantCount, unblockedVariantCount, selectedVariantCount, usableVariantCount, 1);
    }

    /**
     * Returns null when no load is needed, which means a null Uri, or a key already in keyCache
     * (it is removed and put back unchanged). On a miss it builds a request for keyUri with no
     * extra headers on keyDataSource, tagged with the format at variantIndex and the selection's
     * current reason and data. The chunk's buffer is set to encryptionKey, or to an empty array
     * when that is null.
     */
    public final KeyChunk getKeyChunk(Uri keyUri, int variantIndex, boolean forceReload) {
        if (keyUri == null) {
            return null;
        } else {
            ValueHolder keyCache = this.keyCache;
            byte[] cachedKey = (byte[])((ByteArrayMap)keyCache.map).remove(keyUri);
            if (cachedKey != null) {
                byte[] previousKey = (byte[])((ByteArrayMap)keyCache.map).put(keyUri, cachedKey);
                return null;
            } else {
                Map httpRequestHeaders = Collections.EMPTY_MAP;
                Descriptor descriptor = new Descriptor(keyUri, 1, null, 0L, 0L, -1L, null, 1, httpRequestHeaders);
                androidx.media3.common.Format selectedFormat = this.variantFormats[variantIndex];
                int selectionReason = this.trackSelectionHolder.getSelectionReason();
                Object selectionData = this.trackSelectionHolder.getSelectionData();
                byte[] encryptionKey = this.encryptionKey;

                KeyChunk keyChunk = new KeyChunk(this.keyDataSource, descriptor, 3, selectedFormat, selectionReason, selectionData, -9223372036854775807L, -9223372036854775807L);
                byte[] keyBuffer;
                if (encryptionKey == null) {
                    keyBuffer = TimeUtils.EMPTY_BYTE_ARRAY;
                } else {
                    keyBuffer = encryptionKey;
                }

                keyChunk.buffer = keyBuffer;
                return keyChunk;
            }
        }
    }

    public HlsChunkSource(PlaylistSource playlistSource, PlaylistTracker playlistTracker, PlaylistVariant[] variants, androidx.media3.common.Format[] variantFormats, ChunkDataSourceFactory dataSourceFactory, TransferMonitor transferListener, AssetCallback assetCallback, List list, Playback playback) {
        super();
        this.playlistTracker = playlistSource;
        this.extractorFactory = playlistTracker;
        this.variants = variants;
        this.variantFormats = variantFormats;
        this.timeOffsetTracker = assetCallback;
        this.muxedCaptionFormats = list;
        this.timestampAdjusters = playback;
        ChunkDataSource dataSource = dataSourceFactory.createDataSource();
        this.primaryDataSource = dataSource;
        // Only the media data source gets the transfer listener; the key data source is created
        // afterwards without one.
        if (transferListener != null) {
            this.primaryDataSource.addTransferListener(transferListener);
        }

        this.keyDataSource = dataSourceFactory.createDataSource();
        VariantTrackGroup trackGroup = new VariantTrackGroup("", this.variantFormats);
        this.trackSelectionState = trackGroup;
        ArrayList remainingIndices = new ArrayList();
        int index = 0;

        for(int count = this.variants.length; index < count; ++index) {
            boolean excluded;
            // Variants whose format has role flag bit 16384 set are left out of the selection.
            if ((this.variantFormats[index].roleFlags & 16384) != 0) {
                excluded = true;
            } else {
                excluded = false;
            }

            if (!excluded) {
                remainingIndices.add(index);
            }
        }

        int[] variantsToTry = DateFormatter.toIntArray(remainingIndices);
        VariantSelection selection = new VariantSelection(trackGroup, variantsToTry);
        // The selection starts on the first remaining variant, so at least one must remain or this
        // index throws.
        int initialVariantIndex = variantsToTry[0];
        selection.selectedIndex = selection.indexOf(trackGroup.formats[initialVariantIndex]);
        this.trackSelectionHolder = selection;
    }
}
