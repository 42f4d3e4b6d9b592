/*
 * Immutable ID3 chapter frame under the id CHAP, holding an element id, start and end times, start
 * and end offsets, and nested sub-frames.
 */
package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Frame;

import java.util.Arrays;

/**
 * Chapter information ID3 frame.
 */
final public class ChapterFrame extends Id3Frame {

    public final String elementId;
    public final int startTime;
    public final int endTime;
    public final long startOffset;
    public final long endOffset;
    public final Id3Frame[] subFrames;


    public ChapterFrame(String elementId, int startTime, int endTime, long startOffset, long endOffset, Id3Frame[] subFrames) {
        super("CHAP");
        this.elementId = elementId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.subFrames = subFrames;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        ChapterFrame other = (ChapterFrame) obj;
        return startTime == other.startTime
                && endTime == other.endTime
                && startOffset == other.startOffset
                && endOffset == other.endOffset
                && elementId.equals(other.elementId)
                && Arrays.equals(subFrames, other.subFrames);
    }

    @Override
    public int hashCode() {
        // The hash leaves out subFrames, and that stays consistent with equals because equal
        // frames still hash alike.
        int result = 17;
        result = 31 * result + startTime;
        result = 31 * result + endTime;
        // The casts keep only the low 32 bits of each offset, so offsets that differ only above
        // bit 31 collide.
        result = 31 * result + (int) startOffset;
        result = 31 * result + (int) endOffset;
        result = 31 * result + elementId.hashCode();
        return result;
    }
}
