/*
 * Value type for media addressed by one or more URLs and a delivery type; equality, hashing and
 * toString use both fields. The single-URL constructor wraps the URL in a one-element list, so it
 * equals the list form.
 */
package unnamed

class UrlMediaSource(
    val urls: List<String>,
    val deliveryType: MediaDeliveryType,
) : Assertions() {
    constructor(url: String, deliveryType: MediaDeliveryType) : this(
        listOf(url),
        deliveryType)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UrlMediaSource) return false

        if (urls != other.urls) return false
        if (deliveryType != other.deliveryType) return false
        return true
    }

    override fun hashCode(): Int {
        var result = urls.hashCode()
        result = 31 * result + deliveryType.hashCode()
        return result
    }

    override fun toString(): String =
        "UrlMediaSource(urls=$urls, deliveryType=${
      when (deliveryType) {
        MediaDeliveryType.PRELOAD -> "PRELOAD"
        MediaDeliveryType.STREAM -> "STREAM"
      }
    })"
}
