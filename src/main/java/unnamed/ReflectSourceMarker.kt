package unnamed

/**
 * Internal marker interface with no members and no behavior of its own.
 */
internal interface ReflectSourceMarker
