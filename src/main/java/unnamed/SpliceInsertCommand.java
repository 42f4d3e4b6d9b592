/*
 * Immutable SCTE-35 splice insert command that carries a program splice PTS, its playback position
 * in microseconds and a list of cues.
 */
package unnamed;

import androidx.media3.extractor.metadata.scte35.SpliceCommand;
import java.util.Collections;
import java.util.List;

public final class SpliceInsertCommand extends SpliceCommand {
    public final List cues;
    public final long playbackPositionUs;
    public final long programSplicePts;

    public SpliceInsertCommand(List cues, long programSplicePts, long playbackPositionUs) {
        this.programSplicePts = programSplicePts;
        this.playbackPositionUs = playbackPositionUs;
        // Wrapped read-only so callers of this object cannot change the cues; the view still
        // reflects later changes to the list passed in.
        this.cues = Collections.unmodifiableList(cues);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("SCTE-35 SpliceInsertCommand { programSplicePts=").append(this.programSplicePts)
                .append(", programSplicePlaybackPositionUs= ");
        return builder.append(this.playbackPositionUs).append(" }").toString();
    }
}
