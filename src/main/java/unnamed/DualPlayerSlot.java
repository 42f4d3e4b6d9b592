/*
 * Manages one track slot that owns a primary renderer and an optional secondary renderer, and
 * decides how each reacts as playback moves between periods. Every operation exists twice, once
 * for StreamRenderer with PeriodHolder2 and once for MediaRenderer with PeriodHolder, and the
 * bodies mirror each other. The phase field shapes most decisions: isTransitioning,
 * isPlayingOrLoading, isStreamIndexPending, updatePlayer and startPlayback all read it. The
 * pending flags record which renderer still needs a reset and are cleared by resetPending, which
 * refreshStates and updatePlayer call.
 */
package unnamed;

public final class DualPlayerSlot {
    // 0 drives StreamRenderer instances, any other value MediaRenderer instances
    private static final int VARIANT_STREAM = 0;
    /**
     * Value given by the no-argument constructor; the variant switches treat it the same as any
     * other non-zero value.
     */
    private static final int VARIANT_MEDIA = 2;

    /**
     * Phase 1 has no constant: isTransitioning returns false for it, and isPlayingOrLoading treats
     * it like phase 3 by checking the secondary renderer.
     */
    private static final int PHASE_IDLE = 0;
    private static final int PHASE_TRANSITION_PENDING = 2;
    private static final int PHASE_LEGACY_PRELOAD = 3;
    private static final int PHASE_LEGACY_TRANSITION_PENDING = 4;

    public final int variant;
    public Object primary;
    public Object secondary;
    /**
     * Index into each period's streams array for the stream that this slot's renderers read.
     */
    public int streamIndex;
    public int phase;
    /**
     * When true, resetPending calls reset on that renderer once and then clears the flag.
     */
    public boolean primaryPending;
    public boolean secondaryPending;

    /**
     * Leaves primary, secondary and every other field at their defaults, so methods that call into
     * primary throw NullPointerException until it is assigned.
     */
    public DualPlayerSlot() {
        this.variant = VARIANT_MEDIA;
    }

    /**
     * Starts in PHASE_IDLE with neither renderer pending. Secondary may be null: most methods test
     * for that, but isPlayingOrLoading and resetPending throw if they need it and it is null.
     * Primary is used without a check.
     */
    public DualPlayerSlot(final Object primary, final Object secondary, final int streamIndex, final int variant) {
        this.variant = variant;
        this.primary = primary;
        this.streamIndex = streamIndex;
        this.secondary = secondary;
        this.phase = PHASE_IDLE;
        this.primaryPending = false;
        this.secondaryPending = false;
    }

    /**
     * A renderer counts as active for any state other than 0.
     */
    public static boolean isActive(final StreamRenderer renderer) {
        return renderer.getState() != 0;
    }

    public static boolean isActive(final MediaRenderer renderer) {
        return renderer.getState() != 0;
    }

    /**
     * Marks the renderer's current stream as final; only the legacy subclass also records the
     * offset, after passing its stream to checkState.
     */
    public static void setFinalStreamOffset(final StreamRenderer renderer, final long finalStreamOffsetUs) {
        renderer.setCurrentStreamFinal();
        if (renderer instanceof StreamRendererLegacy) {
            StreamRendererLegacy legacy = (StreamRendererLegacy) renderer;
            ToolLayoutKeyAlt.checkState(legacy.stream);
            legacy.finalStreamOffset = finalStreamOffsetUs;
        }
    }

    public static void setFinalStreamOffset(final MediaRenderer renderer, final long finalStreamOffsetUs) {
        renderer.setCurrentStreamFinal();
        if (renderer instanceof MediaRendererLegacy) {
            MediaRendererLegacy legacy = (MediaRendererLegacy) renderer;
            PointUtils.checkState(legacy.stream);
            legacy.finalStreamOffset = finalStreamOffsetUs;
        }
    }

    /**
     * Precondition: the renderer belongs to this slot as primary or secondary, else checkState
     * fails. An inactive renderer is left untouched. If releaseState points at this renderer, its
     * stream and renderer are cleared and released is set, so it no longer refers to a disabled
     * renderer.
     */
    public void releasePlayer(final StreamRenderer renderer, final ReleaseState releaseState) {
        ToolLayoutKeyAlt.checkState(primary == renderer || secondary == renderer);
        if (!isActive(renderer)) {
            return;
        }

        if (renderer == releaseState.renderer) {
            releaseState.stream = null;
            releaseState.renderer = null;
            releaseState.released = true;
        }
        // stop is called only from state 2; in every active state the renderer is then disabled.
        if (renderer.getState() == 2) {
            renderer.stop();
        }
        renderer.disable();
    }

    /**
     * Mirror of the StreamRenderer version, using ReleaseState2 and PointUtils.checkState.
     */
    public void releasePlayer(final MediaRenderer renderer, final ReleaseState2 releaseState2) {
        PointUtils.checkState(primary == renderer || secondary == renderer);
        if (!isActive(renderer)) {
            return;
        }

        if (renderer == releaseState2.renderer) {
            releaseState2.stream = null;
            releaseState2.renderer = null;
            releaseState2.released = true;
        }
        if (renderer.getState() == 2) {
            renderer.stop();
        }
        renderer.disable();
    }

    /**
     * Returns 0, 1 or 2: primary is counted when active, and secondary only when present and
     * active. For example, an active primary with a null secondary gives 1.
     */
    public int countActive() {
        switch (variant) {
            case VARIANT_STREAM: {
                int count = 0;
                if (isActive((StreamRenderer) primary)) {
                    count++;
                }
                StreamRenderer renderer = (StreamRenderer) secondary;
                if (renderer != null && isActive(renderer)) {
                    count++;
                }
                return count;
            }
            case VARIANT_MEDIA:
            default: {
                int count = 0;
                if (isActive((MediaRenderer) primary)) {
                    count++;
                }
                MediaRenderer renderer = (MediaRenderer) secondary;
                if (renderer != null && isActive(renderer)) {
                    count++;
                }
                return count;
            }
        }
    }

    /**
     * Returns whichever renderer is reading the period's stream at streamIndex, with primary
     * tested first. Returns null when the period is null, that stream is null, or neither renderer
     * reads it.
     */
    public StreamRenderer findMatchingPlayer(final PeriodHolder2 period) {
        StreamRenderer renderer = (StreamRenderer) secondary;
        StreamRenderer rendererPrimary = (StreamRenderer) primary;
        final int index = streamIndex;
        if (period == null) {
            return null;
        }
        SampleStream2[] samples = period.streams;
        if (samples[index] == null) {
            return null;
        }
        if (rendererPrimary.getStream() == samples[index]) {
            return rendererPrimary;
        } else if (renderer != null && renderer.getStream() == samples[index]) {
            return renderer;
        } else {
            return null;
        }
    }

    public MediaRenderer findMatchingPlayer(final PeriodHolder period) {
        MediaRenderer renderer = (MediaRenderer) secondary;
        MediaRenderer rendererPrimary = (MediaRenderer) primary;
        final int index = streamIndex;
        if (period == null) {
            return null;
        }
        SampleStream[] samples = period.streams;
        if (samples[index] == null) {
            return null;
        }
        if (rendererPrimary.getStream() == samples[index]) {
            return rendererPrimary;
        } else if (renderer != null && renderer.getStream() == samples[index]) {
            return renderer;
        } else {
            return null;
        }
    }

    /**
     * True when no renderer is given or it has no stream. If the renderer reads this period's
     * stream, the result is true once it has read that stream to the end. It is also true when the
     * period is final, its previous period is prepared, and the renderer is a legacy or aux
     * renderer or has reached the previous period's start. Otherwise the result is true only if
     * the renderer still holds the previous period's stream at streamIndex, and with no previous
     * period it is false.
     */
    public boolean isStreamReady(final PeriodHolder2 period, final StreamRenderer renderer) {
        final int index = streamIndex;
        if (renderer == null) {
            return true;
        }
        SampleStream2 expectedStream = period.streams[index];
        if (renderer.getStream() == null) {
            return true;
        }
        if (renderer.getStream() == expectedStream) {
            if (expectedStream == null || renderer.hasReadStreamToEnd()) {
                return true;
            }
            PeriodHolder2 prev = period.previous;
            if (period.info.isFinal && prev != null && prev.prepared
                    && (renderer instanceof StreamRendererLegacy
                    || renderer instanceof AuxStreamRenderer
                    || renderer.getReadingPositionUs() >= prev.getStartPositionUs())) {
                return true;
            }
        }
        PeriodHolder2 prev2 = period.previous;
        return prev2 != null && prev2.streams[index] == renderer.getStream();
    }

    /**
     * Same rules as the StreamRenderer version, with MediaRendererLegacy and AuxMediaRenderer as
     * the renderer types that skip the position check.
     */
    public boolean isStreamReady(final PeriodHolder period, final MediaRenderer renderer) {
        final int index = streamIndex;
        if (renderer == null) {
            return true;
        }
        SampleStream expectedStream = period.streams[index];
        if (renderer.getStream() == null) {
            return true;
        }
        if (renderer.getStream() == expectedStream) {
            if (expectedStream == null || renderer.hasReadStreamToEnd()) {
                return true;
            }
            PeriodHolder prev = period.previous;
            if (period.info.isFinal && prev != null && prev.prepared
                    && (renderer instanceof MediaRendererLegacy
                    || renderer instanceof AuxMediaRenderer
                    || renderer.getReadingPositionUs() >= prev.getStartPositionUs())) {
                return true;
            }
        }
        PeriodHolder prev2 = period.previous;
        return prev2 != null && prev2.streams[index] == renderer.getStream();
    }

    /**
     * Both variant branches test the same set: phases 2, 3 and 4 count as transitioning, and 0 and
     * 1 do not.
     */
    public boolean isTransitioning() {
        switch (variant) {
            case VARIANT_STREAM: {
                return phase == PHASE_TRANSITION_PENDING
                        || phase == PHASE_LEGACY_TRANSITION_PENDING
                        || phase == PHASE_LEGACY_PRELOAD;
            }
            case VARIANT_MEDIA:
            default: {
                return phase == PHASE_TRANSITION_PENDING
                        || phase == PHASE_LEGACY_TRANSITION_PENDING
                        || phase == PHASE_LEGACY_PRELOAD;
            }
        }
    }

    /**
     * In phases 0, 2 and 4 the answer is whether primary is active. In any other phase it is
     * whether secondary is, and secondary must then be non-null or getClass throws
     * NullPointerException.
     */
    public boolean isPlayingOrLoading() {
        boolean result = false;
        switch (variant) {
            case VARIANT_STREAM: {
                if (phase == PHASE_IDLE || phase == PHASE_TRANSITION_PENDING || phase == PHASE_LEGACY_TRANSITION_PENDING) {
                    result = isActive((StreamRenderer) primary);
                } else {
                    StreamRenderer renderer = (StreamRenderer) secondary;
                    renderer.getClass();
                    if (renderer.getState() != 0) {
                        result = true;
                    }
                }
                return result;
            }
            case VARIANT_MEDIA:
            default: {
                if (phase == PHASE_IDLE || phase == PHASE_TRANSITION_PENDING || phase == PHASE_LEGACY_TRANSITION_PENDING) {
                    result = isActive((MediaRenderer) primary);
                } else {
                    MediaRenderer renderer = (MediaRenderer) secondary;
                    renderer.getClass();
                    if (renderer.getState() != 0) {
                        result = true;
                    }
                }
                return result;
            }
        }
    }

    /**
     * True when a phase 2 or 4 transition concerns this exact index, or when phase 3 concerns any
     * other index. For example, with streamIndex 1 in phase 3, index 0 gives true and index 1
     * gives false; in phase 2 the results swap.
     */
    public boolean isStreamIndexPending(final int index) {
        final int streamIndexLocal = streamIndex;
        boolean isTransitionningSameIndex = phase == PHASE_TRANSITION_PENDING || phase == PHASE_LEGACY_TRANSITION_PENDING ? index == streamIndexLocal : false;
        if (isTransitionningSameIndex) {
            return true;
        }
        return phase == PHASE_LEGACY_PRELOAD && index != streamIndexLocal;
    }

    /**
     * Resets the chosen renderer only if its pending flag is set, and clears the flag so a second
     * call does nothing. When isPrimary is false and secondary is pending, secondary must be
     * non-null.
     */
    public void resetPending(final boolean isPrimary) {
        switch (variant) {
            case VARIANT_STREAM: {
                if (isPrimary) {
                    if (primaryPending) {
                        ((StreamRenderer) primary).reset();
                        primaryPending = false;
                    }
                } else if (secondaryPending) {
                    StreamRenderer renderer = (StreamRenderer) secondary;
                    renderer.getClass();
                    renderer.reset();
                    secondaryPending = false;
                }
                return;
            }
            case VARIANT_MEDIA:
            default: {
                if (isPrimary) {
                    if (primaryPending) {
                        ((MediaRenderer) primary).reset();
                        primaryPending = false;
                    }
                } else if (secondaryPending) {
                    MediaRenderer renderer = (MediaRenderer) secondary;
                    renderer.getClass();
                    renderer.reset();
                    secondaryPending = false;
                }
                return;
            }
        }
    }

    /**
     * Reconciles a renderer with the period's selected streams and returns a status: 1 when
     * nothing is left to do, 3 after replacing its stream, and 0 while a final stream has not yet
     * ended. A null or inactive renderer returns 1 at once, as does primary during phase 2 or 4
     * and secondary during phase 3.
     */
    public int updatePlayer(StreamRenderer renderer, PeriodHolder2 period, TrackSelectorResult results, ReleaseState releaseState) {
        StreamRenderer primaryRenderer = (StreamRenderer) primary;
        final int index = streamIndex;
        if (renderer == null || renderer.getState() == 0) {
            return 1;
        }
        if (renderer == primaryRenderer && (phase == PHASE_TRANSITION_PENDING || phase == PHASE_LEGACY_TRANSITION_PENDING)) {
            return 1;
        }
        if (renderer == secondary && phase == PHASE_LEGACY_PRELOAD) {
            return 1;
        }

        // A renderer still holding the current stream of a selected track needs no change.
        boolean hasStreamChanged = renderer.getStream() != period.streams[index];
        boolean isSelected = results.isEnabled(index);
        if (isSelected && !hasStreamChanged) {
            return 1;
        }
        // While the stream is not yet final, the renderer is given the period's stream at
        // streamIndex along with one format per selected track at that index; with no selection
        // the format array is empty. For example, a selection of length 2 yields the formats from
        // getFormat(0) and getFormat(1).
        if (!renderer.isCurrentStreamFinal()) {
            TrackSelectionSet selectionSet = ((TrackSelection[]) results.tracks)[index];
            int selectionCount = selectionSet != null ? selectionSet.length() : 0;
            io.bidmachine.media3.common.b[] formats = new io.bidmachine.media3.common.b[selectionCount];
            for (int i = 0; i < selectionCount; i++) {
                selectionSet.getClass();
                formats[i] = selectionSet.getFormat(i);
            }
            SampleStream2 stream = period.streams[index];
            // The period must have a stream at this index; getClass throws NullPointerException
            // otherwise.
            stream.getClass();
            renderer.replaceStream(formats, stream, period.getStartPositionUs(), period.positionUs, period.info.isLastPeriod);
            return 3;
        }
        // The stream is final but the renderer has not ended, so returning 0 leaves it running
        // until a later call finds it ended.
        if (!renderer.isEnded()) {
            return 0;
        }
        // Once the renderer has ended it is released; if its track is no longer selected or the
        // slot is transitioning, its pending reset is applied, to primary or secondary as matched.
        releasePlayer(renderer, releaseState);
        if (!isSelected || isTransitioning()) {
            resetPending(renderer == primaryRenderer);
            return 1;
        }
        return 1;
    }

    /**
     * Mirror of the StreamRenderer version for MediaRenderer, PeriodHolder, ReleaseState2 and
     * TrackSelection2 formats.
     */
    public int updatePlayer(MediaRenderer renderer, PeriodHolder period, TrackSelectorResult results, ReleaseState2 releaseState2) {
        MediaRenderer primaryRenderer = (MediaRenderer) primary;
        final int index = streamIndex;
        if (renderer == null || renderer.getState() == 0) {
            return 1;
        }
        if (renderer == primaryRenderer && (phase == PHASE_TRANSITION_PENDING || phase == PHASE_LEGACY_TRANSITION_PENDING)) {
            return 1;
        }
        if (renderer == secondary && phase == PHASE_LEGACY_PRELOAD) {
            return 1;
        }

        boolean hasStreamChanged = renderer.getStream() != period.streams[index];
        boolean isSelected = results.isEnabled(index);
        if (isSelected && !hasStreamChanged) {
            return 1;
        }
        if (!renderer.isCurrentStreamFinal()) {
            TrackSelectionSet2 selectionSet = ((TrackSelection2[]) results.tracks)[index];
            int selectionCount = selectionSet != null ? selectionSet.length() : 0;
            androidx.media3.common.b[] formats = new androidx.media3.common.b[selectionCount];
            for (int i = 0; i < selectionCount; i++) {
                selectionSet.getClass();
                formats[i] = selectionSet.getFormat(i);
            }
            SampleStream stream = period.streams[index];
            stream.getClass();
            renderer.replaceStream(formats, stream, period.getStartPositionUs(), period.positionUs, period.info.isLastPeriod);
            return 3;
        }
        if (!renderer.isEnded()) {
            return 0;
        }
        releasePlayer(renderer, releaseState2);
        if (!isSelected || isTransitioning()) {
            resetPending(renderer == primaryRenderer);
            return 1;
        }
        return 1;
    }

    /**
     * Applies pending resets to renderers that have dropped to state 0; a null secondary is
     * skipped.
     */
    public void refreshStates() {
        switch (variant) {
            case VARIANT_STREAM: {
                if (!isActive((StreamRenderer) primary)) {
                    resetPending(true);
                }
                StreamRenderer renderer = (StreamRenderer) secondary;
                if (renderer != null && renderer.getState() == 0) {
                    resetPending(false);
                }
                return;
            }
            case VARIANT_MEDIA:
            default: {
                if (!isActive((MediaRenderer) primary)) {
                    resetPending(true);
                }
                MediaRenderer renderer = (MediaRenderer) secondary;
                if (renderer != null && renderer.getState() == 0) {
                    resetPending(false);
                }
                return;
            }
        }
    }

    /**
     * Starts at most one renderer from state 1: primary unless the phase is 4, otherwise secondary
     * if present and the phase is not 3. When primary is started, secondary is left as it is even
     * if it is also in state 1.
     */
    public void startPlayback() {
        switch (variant) {
            case VARIANT_STREAM: {
                StreamRenderer renderer = (StreamRenderer) secondary;
                StreamRenderer renderer2 = (StreamRenderer) primary;
                if (renderer2.getState() == 1 && phase != PHASE_LEGACY_TRANSITION_PENDING) {
                    renderer2.start();
                } else if (renderer != null && renderer.getState() == 1 && phase != PHASE_LEGACY_PRELOAD) {
                    renderer.start();
                }
                return;
            }
            case VARIANT_MEDIA:
            default: {
                MediaRenderer renderer = (MediaRenderer) secondary;
                MediaRenderer renderer2 = (MediaRenderer) primary;
                if (renderer2.getState() == 1 && phase != PHASE_LEGACY_TRANSITION_PENDING) {
                    renderer2.start();
                } else if (renderer != null && renderer.getState() == 1 && phase != PHASE_LEGACY_PRELOAD) {
                    renderer.start();
                }
                return;
            }
        }
    }
}
