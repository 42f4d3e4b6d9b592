package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * attachCompleter receives the completer and returns an untyped Object.
 */
public interface CompleterAttachable<T> {
    Object attachCompleter(CallbackToFutureAdapter.Completer<T> completer);
}
