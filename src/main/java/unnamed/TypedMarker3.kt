package unnamed

/**
 * Marker interface parameterized by a type.
 */
@KeepType
interface TypedMarker3<T>
