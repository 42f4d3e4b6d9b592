package unnamed

import kotlinx.serialization.DeserializationStrategy

/**
 * Joins EventSerializer and DeserializationStrategy for one T and adds no members.
 */
interface ReadWriteSource<T> : EventSerializer<T>, DeserializationStrategy<T>
