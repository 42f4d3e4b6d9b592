/*
 * Interface joining ScopedCallback and ListsListener into one type, adding no members of its own.
 */
package unnamed;

public interface ScopedDisposable extends ScopedCallback, ListsListener {}
