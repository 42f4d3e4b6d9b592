package unnamed;

import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.SequenceableLoader;

/**
 * Adds no members. It only fixes the callback's type argument to MediaPeriod.
 */
public interface ItemListener extends SequenceableLoader.Callback<MediaPeriod> {
    }
