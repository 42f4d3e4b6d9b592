/*
 * Subtitle output buffer that shows an upstream CueTimeline shifted by timeOffset. Event times
 * come back with the offset added, and query times have it subtracted before they are forwarded.
 * With an offset of 1000, an upstream event at 500 reads as 1500, and getCues(1500) asks upstream
 * for 500. The kind field, fixed by the constructor, decides how publish gives the buffer back.
 */
package unnamed;

import java.util.List;

public final class ChainedSubtitleBuffer extends OutputBufferBase implements CueTimeline {
    public final int kind;
    public Object source;
    public CueTimeline upstream;
    public long timeOffset;

    @Override
    public final void reset() {
        this.flags = 0;
        this.timeUs = 0L;
        this.shouldBeSkipped = false;
        this.upstream = null;
    }

    @Override
    public final int getEventTimeCount() {
        CueTimeline upstream = this.upstream;
        upstream.getClass();
        return upstream.getEventTimeCount();
    }

    @Override
    public final long getEventTime(int index) {
        CueTimeline upstream = this.upstream;
        upstream.getClass();
        return upstream.getEventTime(index) + this.timeOffset;
    }

    @Override
    public final List getCues(long timeMs) {
        CueTimeline upstream = this.upstream;
        upstream.getClass();
        return upstream.getCues(timeMs - this.timeOffset);
    }

    @Override
    public final int getNextEventTimeIndex(long timeMs) {
        CueTimeline upstream = this.upstream;
        upstream.getClass();
        return upstream.getNextEventTimeIndex(timeMs - this.timeOffset);
    }

    @Override
    public final void publish() {
        switch (this.kind) {
            case 0:
                {
                    // Kind 0 comes from the no-argument constructor, which leaves source unset; it
                    // must be set to an InAppMessageListener before publish. The buffer is reset
                    // and then added back to that decoder's availableOutputBuffers.
                    SubtitleDecoderBase decoder = (SubtitleDecoderBase) ((InAppMessageListener) this.source).decoder;
                    this.reset();
                    decoder.availableOutputBuffers.add(this);
                    return;
                }
            default:
                ((OutputBufferReleaser) this.source).releaseOutputBuffer(this);
                return;
        }
    }

    public ChainedSubtitleBuffer() {
        super(1);
        this.kind = 0;
    }

    public ChainedSubtitleBuffer(OutputBufferReleaser source) {
        super(1);
        this.kind = 1;
        this.source = source;
    }
}
