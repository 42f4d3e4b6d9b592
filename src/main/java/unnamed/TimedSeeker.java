package unnamed;

/**
 * A seek map that also gives the time of a byte position, where its data ends and its bitrate.
 */
public interface TimedSeeker {
    long getTimeUs(long position);

    long getDataEndPosition();

    int getBitrate();
}
