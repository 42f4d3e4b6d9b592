/*
 * Forwards a start or end notification to an EventDispatcher2 passed in as the listener. The call
 * carries the index and id of the stored EventListenerEntry, plus the stored EventInfo and
 * MediaInfo, and the index fixed at construction picks which call is made.
 */
package unnamed;

public final class ActionDispatcher2 implements EventConsumer {
    public final int index;
    public final EventListenerEntry source;
    public final EventInfo target;
    public final MediaInfo callback;

    public ActionDispatcher2(EventListenerEntry source, EventInfo target, MediaInfo callback, int index) {
        this.index = index;
        this.source = source;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void accept(Object listener) {
        int i = this.index;
        MediaInfo callback = this.callback;
        EventInfo target = this.target;
        EventListenerEntry source = this.source;
        EventDispatcher2 dispatcher = (EventDispatcher2) listener;
        // Index 0 calls onStarted, and every other value, negatives included, calls onEnded. A
        // listener that is not an EventDispatcher2 makes the cast above throw ClassCastException.
        switch (i) {
            case 0:
                dispatcher.onStarted(source.index, source.id, target, callback);
                break;
            default:
                dispatcher.onEnded(source.index, source.id, target, callback);
                break;
        }
    }
}
