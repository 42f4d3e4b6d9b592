/*
 * Lazy holder that computes its value on the first getValue call by invoking initializer, then
 * stores the result and drops the initializer. isInitialized and toString compare value with the
 * UNINITIALIZED_VALUE marker, so toString never runs the initializer. When serialized, the object
 * writes an InitializedLazyImpl holding the computed value in its place and refuses to be read
 * back directly.
 */
package unnamed;

import kotlin.InitializedLazyImpl;
import kotlin.UNINITIALIZED_VALUE;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * Callers must set value to UNINITIALIZED_VALUE.INSTANCE before first use, or the initializer never
 * runs.
 */
public final class LazyValue implements Lazy, Serializable {
    public Function0 initializer;
    public Object value;

    @Override
    public final Object getValue() {
        Object value = this.value;
        UNINITIALIZED_VALUE uninitializedValue = UNINITIALIZED_VALUE.INSTANCE;
        if (value == uninitializedValue) {
            // If invoke throws, value keeps the marker and initializer stays set, so the next
            // getValue call runs it again.
            this.value = this.initializer.invoke();
            this.initializer = null;
        }
        return this.value;
    }

    @Override
    public final boolean isInitialized() {
        return this.value != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public final String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    private final Object writeReplace() {
        // Calls getValue, so serializing a holder that is not yet initialized runs the initializer
        // first.
        return new InitializedLazyImpl(getValue());
    }

    private final void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is supported via proxy only");
    }
}
