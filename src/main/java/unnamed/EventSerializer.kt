/*
 * Contract for writing a T to a kotlinx Encoder, described by a SerialDescriptor.
 */
package unnamed

import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.SerialDescriptor

interface EventSerializer<T> {
    val descriptor: SerialDescriptor

    fun serialize(encoder: Encoder, value: T)
}
