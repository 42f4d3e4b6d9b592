/*
 * Declares playback control and configuration calls for a data source. Release, pause, seeking,
 * setting the source, setting the duration and setting the repeat mode do nothing by default, so
 * implementers override them only when needed. positionUs falls back to a fixed packed value.
 */
package unnamed

@InterfaceMarker
interface PlayerControls : DataSourceBase {
    fun stop()
    fun release() {}
    fun pause() {}
    fun seekTo(positionUs: Long) {}
    fun setSource(source: PlayerSource) {}
    fun setVolume(volume: Float)
    fun setMuted(shouldBeMuted: Boolean)
    fun play()
    fun setDuration(durationUs: Long) {}
    fun setPosition(positionUs: Long)
    fun setSpeed(speed: Float)
    fun setPlaybackRate(speed: Float)
    fun setProgress(progress: Float)

    // Two NaN floats packed into one Long.
    fun positionUs(): Long = 9205357640488583168L
    fun setListener(listener: PlayerListener)
    fun setScale(speed: Float)
    fun setRepeatMode(mode: Int) {}
    fun setPitch(speed: Float)
    fun setRotation(rotationDegrees: Float)
    fun reset()
}
