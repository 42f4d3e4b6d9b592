package unnamed;

/**
 * Playback mode; any switch over it must handle both constants.
 */
public enum PlaybackMode {
    // 重启播放
    Restart,

    // 反向播放
    Reverse
}
