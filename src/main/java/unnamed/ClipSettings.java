package unnamed;

import androidx.media3.common.util.Assertions;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.Objects;

/**
 * Immutable. The with* methods return this when nothing changes, otherwise a copy that passes the
 * same constructor checks.
 */
public final class ClipSettings {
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
     * Parameter order differs from field order: j start, j2 end, j3 position, j4 duration, j5
     * window start, then relativeToLiveWindow, relativeToDefaultPosition, startsAtKeyFrame,
     * allowsDynamicClipping, endsAtKeyFrame.
     */
    public ClipSettings(MediaSource.MediaPeriodId mediaPeriodId, long j, long j2, long j3, long j4, long j5, boolean z, boolean z2, boolean z3, boolean z4, boolean z5) {
        // endsAtKeyFrame requires startsAtKeyFrame.
        Assertions.checkArgument(!z5 || z3);
        // allowsDynamicClipping requires startsAtKeyFrame.
        Assertions.checkArgument(!z4 || z3);
        // relativeToDefaultPosition rules out startsAtKeyFrame, allowsDynamicClipping and
        // endsAtKeyFrame.
        Assertions.checkArgument(!z2 || (!z3 && !z4 && !z5));
        this.timeline = mediaPeriodId;
        this.startPositionUs = j;
        this.endPositionUs = j2;
        this.positionUs = j3;
        this.durationUs = j4;
        this.windowStartUs = j5;
        this.relativeToLiveWindow = z;
        this.relativeToDefaultPosition = z2;
        this.startsAtKeyFrame = z3;
        this.allowsDynamicClipping = z4;
        this.endsAtKeyFrame = z5;
    }

    public ClipSettings withPositionUs(long j) {
        if (j == this.positionUs) {
            return this;
        }
        return new ClipSettings(this.timeline, this.startPositionUs, this.endPositionUs, j, this.durationUs, this.windowStartUs, this.relativeToLiveWindow, this.relativeToDefaultPosition, this.startsAtKeyFrame, this.allowsDynamicClipping, this.endsAtKeyFrame);
    }

    public ClipSettings withClipRange(long j, long j2) {
        if (j == this.startPositionUs && j2 == this.endPositionUs) {
            return this;
        }
        return new ClipSettings(this.timeline, j, j2, this.positionUs, this.durationUs, this.windowStartUs, this.relativeToLiveWindow, this.relativeToDefaultPosition, this.startsAtKeyFrame, this.allowsDynamicClipping, this.endsAtKeyFrame);
    }

    @Override // java.lang.Object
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

    @Override // java.lang.Object
    public int hashCode() {
        // Seed 527 is 17 * 31. Each long contributes only its low 32 bits through the int cast.
        // The fields used must match those compared in equals.
        return ((((((((((((((((((this.timeline.hashCode() + 527) * 31) + ((int) this.startPositionUs)) * 31) + ((int) this.positionUs)) * 31) + ((int) this.durationUs)) * 31) + ((int) this.windowStartUs)) * 31) + (this.relativeToLiveWindow ? 1 : 0)) * 31) + (this.relativeToDefaultPosition ? 1 : 0)) * 31) + (this.startsAtKeyFrame ? 1 : 0)) * 31) + (this.allowsDynamicClipping ? 1 : 0)) * 31) + (this.endsAtKeyFrame ? 1 : 0);
    }
}
