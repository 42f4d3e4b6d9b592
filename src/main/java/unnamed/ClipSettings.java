/*
 * Immutable value that holds a media period id together with clip bounds, a current position, a
 * duration, a window start and several flags. The constructor checks how the flags may combine.
 * The two with-methods return a copy that changes one group of fields, or the same instance when
 * nothing changes. Equality compares every field, while the hash covers all of them except
 * endPositionUs, so equal objects still hash alike.
 */
package unnamed;

import androidx.media3.common.util.Assertions;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.Objects;

public final class ClipSettings {
    /**
     * Holds the media period id passed as the constructor's first argument; it is the only
     * reference field, and equality compares it with Objects.equals.
     */
    public final MediaSource.MediaPeriodId timeline;
    public final boolean relativeToLiveWindow;
    public final boolean relativeToDefaultPosition;
    public final long startPositionUs;
    public final long endPositionUs;
    public final boolean startsAtKeyFrame;
    public final boolean endsAtKeyFrame;
    public final long positionUs;
    public final long durationUs;
    public final long windowStartUs;
    public final boolean allowsDynamicClipping;

    /**
     * Parameter order differs from field order.
     */
    public ClipSettings(MediaSource.MediaPeriodId mediaPeriodId, long startPositionUs, long endPositionUs, long positionUs, long durationUs, long windowStartUs,
            boolean relativeToLiveWindow, boolean relativeToDefaultPosition, boolean startsAtKeyFrame, boolean allowsDynamicClipping, boolean endsAtKeyFrame) {
        // Each check throws IllegalArgumentException when its rule is broken: ending at a key
        // frame or allowing dynamic clipping needs startsAtKeyFrame, and relativeToDefaultPosition
        // excludes startsAtKeyFrame, allowsDynamicClipping and endsAtKeyFrame.
        Assertions.checkArgument(!endsAtKeyFrame || startsAtKeyFrame);
        Assertions.checkArgument(!allowsDynamicClipping || startsAtKeyFrame);
        Assertions.checkArgument(!relativeToDefaultPosition || (!startsAtKeyFrame && !allowsDynamicClipping && !endsAtKeyFrame));
        this.timeline = mediaPeriodId;
        this.startPositionUs = startPositionUs;
        this.endPositionUs = endPositionUs;
        this.positionUs = positionUs;
        this.durationUs = durationUs;
        this.windowStartUs = windowStartUs;
        this.relativeToLiveWindow = relativeToLiveWindow;
        this.relativeToDefaultPosition = relativeToDefaultPosition;
        this.startsAtKeyFrame = startsAtKeyFrame;
        this.allowsDynamicClipping = allowsDynamicClipping;
        this.endsAtKeyFrame = endsAtKeyFrame;
    }

    /**
     * Returns this when the position is unchanged, so a reference comparison shows whether
     * anything changed; otherwise it copies every other field, and those fields already passed the
     * flag checks.
     */
    public ClipSettings withPositionUs(long positionUs) {
        if (positionUs == this.positionUs) {
            return this;
        }
        return new ClipSettings(this.timeline, this.startPositionUs, this.endPositionUs, positionUs, this.durationUs, this.windowStartUs, this.relativeToLiveWindow, this.relativeToDefaultPosition, this.startsAtKeyFrame, this.allowsDynamicClipping, this.endsAtKeyFrame);
    }

    /**
     * The instance is reused only when both bounds match; changing either one produces a copy that
     * keeps the current position as it is, so the position is not clamped into the new range.
     */
    public ClipSettings withClipRange(long startPositionUs, long endPositionUs) {
        if (startPositionUs == this.startPositionUs && endPositionUs == this.endPositionUs) {
            return this;
        }
        return new ClipSettings(this.timeline, startPositionUs, endPositionUs, this.positionUs, this.durationUs, this.windowStartUs, this.relativeToLiveWindow, this.relativeToDefaultPosition, this.startsAtKeyFrame, this.allowsDynamicClipping, this.endsAtKeyFrame);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ClipSettings clipSettings = (ClipSettings) obj;
        return this.startPositionUs == clipSettings.startPositionUs && this.endPositionUs == clipSettings.endPositionUs && this.positionUs == clipSettings.positionUs && this.durationUs == clipSettings.durationUs && this.windowStartUs == clipSettings.windowStartUs && this.relativeToLiveWindow == clipSettings.relativeToLiveWindow && this.relativeToDefaultPosition == clipSettings.relativeToDefaultPosition && this.startsAtKeyFrame == clipSettings.startsAtKeyFrame && this.allowsDynamicClipping == clipSettings.allowsDynamicClipping && this.endsAtKeyFrame == clipSettings.endsAtKeyFrame && Objects.equals(this.timeline, clipSettings.timeline);
    }

    @Override
    public int hashCode() {
        // Standard fold with multiplier 31, seeded with 527 (17 * 31); each long is narrowed to
        // its low 32 bits and each flag adds 1 or 0.
        return ((((((((((((((((((this.timeline.hashCode() + 527) * 31) + ((int) this.startPositionUs)) * 31) + ((int) this.positionUs)) * 31) + ((int) this.durationUs)) * 31) + ((int) this.windowStartUs)) * 31) + (this.relativeToLiveWindow ? 1 : 0)) * 31) + (this.relativeToDefaultPosition ? 1 : 0)) * 31) + (this.startsAtKeyFrame ? 1 : 0)) * 31) + (this.allowsDynamicClipping ? 1 : 0)) * 31) + (this.endsAtKeyFrame ? 1 : 0);
    }
}
