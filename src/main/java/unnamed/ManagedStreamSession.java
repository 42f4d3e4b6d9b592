/*
 * Ties a stream source to a lifecycle. The constructor combines a timed source and a state source,
 * both built on one callback handler and both fed by the stream, into a single flow that runs in a
 * shared scheduler's context. onStart subscribes to the source, and onStop or onDestroy
 * unsubscribes.
 */
package unnamed;

public final class ManagedStreamSession implements SessionLifecycle {
    public final StreamSource source;
    public Subscription subscription;
    public final FontWeightValue stateFlow;
    public ActionModeCallback dispatcher;
    public final long startTime;

    public ManagedStreamSession(long startTime, StreamSource source, long otherTime) {
        ActionModeCallback dispatcher = ActionModeCallback.DEFAULT;
        this.startTime = startTime;
        this.source = source;
        this.dispatcher = dispatcher;
        // A single handler instance is shared by the state source and the timed source, so both
        // report to the same receiver.
        CallbackHandler callbackHandler = new CallbackHandler(this, 9);
        StreamStateSource stateSource = new StreamStateSource(callbackHandler, source, startTime);
        TimedSource timedSource = new TimedSource(startTime, callbackHandler, source);
        PointerInputHandler inputHandler = new PointerInputHandler(2, timedSource, stateSource);
        MotionEventSnapshot snapshot = SnapshotDefaults.DEFAULT;
        FontWeightValue combined = new CombinedFlow(timedSource, stateSource, inputHandler, 4);
        ContextKeys.INSTANCE.getClass();
        Scheduler scheduler = SharedUtils.scheduler;
        // The combined flow is bound to the shared scheduler here, once, and the result is kept
        // for the session's lifetime.
        this.stateFlow = combined.withContext(new ContextElement(scheduler));
    }

    @Override
    public final void onStart() {
        this.subscription = this.source.subscribe();
    }

    @Override
    public final void onStop() {
        // The null check makes stopping idempotent: a second stop, or a destroy after a stop, does
        // nothing. Clearing the field lets a later onStart subscribe again.
        if (this.subscription != null) {
            this.source.unsubscribe();
            this.subscription = null;
        }

    }

    @Override
    public final void onDestroy() {
        if (this.subscription != null) {
            this.source.unsubscribe();
            this.subscription = null;
        }

    }
}
