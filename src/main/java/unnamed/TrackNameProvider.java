/*
 * Maps a media3 track Format to a name string.
 */
package unnamed;

import androidx.media3.common.Format;

public interface TrackNameProvider {
    String getTrackName(Format format);
}
