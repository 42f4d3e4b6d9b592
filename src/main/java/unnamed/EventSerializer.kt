package unnamed

interface EventSerializer<T> {
    val descriptor: SerializerType

    /**
     * Writes value through encoder in the shape that descriptor describes.
     */
    fun serialize(encoder: ValueEncoder, value: T)
}
