package unnamed

/**
 * Adds no members and only fixes the two type roles of ValueSaver under this name.
 */
interface SaveableConverter<Original, Saveable> : ValueSaver<Original, Saveable>
