package unnamed;

/**
 * attachCompleter receives the completer and returns an untyped Object; T is not used.
 */
public interface CompleterAttachable<T> {
    Object attachCompleter(FutureCompleter completer);
}
