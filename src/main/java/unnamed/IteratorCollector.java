/*
 * Abstract base with two no-op constructors; subclasses supply collectAll over an Iterator into a
 * FlowSink, and emit with a Continuation.
 */
package unnamed;

import java.util.Iterator;

import kotlin.coroutines.Continuation;

public abstract class IteratorCollector {
    public IteratorCollector() {
    }

    public abstract Object collectAll(Iterator iterator, FlowSink sink);

    public abstract void emit(Object obj, Continuation d);

    public IteratorCollector(int i) {
    }
}
