package unnamed;

/**
 * An entry that a KeyedSelector hands out; its user (KeyedSelector) only returns it.
 */
public interface SortableEntry {}
