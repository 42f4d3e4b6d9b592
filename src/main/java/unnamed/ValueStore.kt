/*
 * Reactive source of T values that adds no members of its own.
 */
package unnamed

public interface ValueStore<T> : ReactiveSource<T>
