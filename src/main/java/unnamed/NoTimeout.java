package unnamed;

/** Timeout.NONE: a timeout that never runs out; setting a timeout or deadline on it changes nothing. */
public final class NoTimeout extends Timeout {
    @Override
    public Timeout timeout(long timeout) {
        return this;
    }

    @Override
    public Timeout setDeadlineNanoTime(long deadlineNanoTime) {
        return this;
    }

    @Override
    public void throwIfReached() {
    }
}
