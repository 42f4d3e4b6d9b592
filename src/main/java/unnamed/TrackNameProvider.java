package unnamed;

/**
 * Maps one format value to the name shown for its track.
 */
public interface TrackNameProvider {
    String getTrackName(androidx.media3.common.b format);
}
