package unnamed

/**
 * Joins EventSerializer and Writable for one T and adds no members.
 */
interface ReadWriteSource<T> : EventSerializer<T>, Writable<T>
