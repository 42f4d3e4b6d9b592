/*
 * Wraps a target and a sequence number as a no-argument function whose invoke casts the target to
 * Brush and returns valueAt for that number.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class CompletionInvoker implements Function0 {
    public final FloatUtils target;
    public final long sequenceNumber;

    public CompletionInvoker(FloatUtils target, long sequenceNumber) {
        this.target = target;
        this.sequenceNumber = sequenceNumber;
    }

    @Override
    public final Object invoke() {
        return ((Brush) this.target).valueAt(sequenceNumber);
    }
}
