/*
 * Immutable description of a video surface source: the handle, flip flag, source info and frame
 * buffer go to the LazyListItemMeasureProvider constructor. Size, scale type, surface callback,
 * rotation, frame rate, timestamp and format are stored only in this class. No field is validated,
 * so zero or negative dimensions pass through as given.
 */
package unnamed;

public final class VideoSurfaceSource extends LazyListItemMeasureProvider {
    public final boolean flipped;
    public final FrameBuffer source;

    public VideoSurfaceSource(long handle, boolean flipped, VideoSourceInfo info, FrameBuffer source, int width, int height, ValueCombiner.IntCombiner scaleType, ValueCombiner.IntReducer surfaceCallback, int rotation, int frameRate, long timestampUs, VideoFormat format) {
        super(handle, flipped, info, source);
        // flipped and source are kept in this class's own final fields as well as being passed to
        // the superclass constructor.
        this.flipped = flipped;
        this.source = source;
        this.width = width;
        this.height = height;
        this.scaleType = scaleType;
        this.surfaceCallback = surfaceCallback;
        this.rotation = rotation;
        this.frameRate = frameRate;
        this.timestampUs = timestampUs;
        this.format = format;
    }

    public final int width;
    public final int height;
    public final ValueCombiner.IntCombiner scaleType;
    public final ValueCombiner.IntReducer surfaceCallback;
    public final int rotation;
    public final int frameRate;
    /**
     * Stored exactly as given.
     */
    public final long timestampUs;
    public final VideoFormat format;
}
