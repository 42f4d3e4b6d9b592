/*
 * Keeps a payload with start and end bounds as a KeyframeBase record that can be copied or cloned
 * under a new id.
 */
package unnamed;

public final class TimestampedBuffer extends KeyframeBase {
    public PayloadValue payload;
    public int start;
    public int end;

    public TimestampedBuffer(long id, PayloadValue payload) {
        super(id);
        this.payload = payload;
    }

    @Override
    public final void assign(KeyframeBase value) {
        // All three fields are copied while holding SyncState.LOCK; a value that is not a
        // TimestampedBuffer throws ClassCastException.
        synchronized (SyncState.LOCK) {
            value.getClass();
            this.payload = ((TimestampedBuffer) value).payload;
            this.start = ((TimestampedBuffer) value).start;
            this.end = ((TimestampedBuffer) value).end;
        }
    }

    @Override
    public final KeyframeBase create(long id) {
        // The new record shares this payload reference, and its start and end begin at 0.
        return new TimestampedBuffer(id, this.payload);
    }
}
