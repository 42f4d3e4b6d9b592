package unnamed

/**
 * Written from its users (UrlMediaSource): how a media URL is delivered, preloaded or streamed.
 */
enum class MediaDeliveryType {
    PRELOAD,
    STREAM,
}
