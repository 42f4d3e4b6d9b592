/*
 * Back-event handler built with the given info and false. Only onRun does work, calling the
 * holder's onComplete. onStart and onStop do nothing, and onCancel only null-checks its event.
 */
package unnamed;

public final class TaskAdapter extends BackEventHandler {
    public final CallbackHolder callbacks;

    public TaskAdapter(CallbackHolder callbacks, BackHandlerInfo backHandlerInfo) {
        super(backHandlerInfo, false);
        this.callbacks = callbacks;
    }

    @Override // unnamed.BackEventHandler
    public final void onStart() {
    }

    @Override // unnamed.BackEventHandler
    public final void onRun() {
        this.callbacks.onComplete.invoke();
    }

    @Override // unnamed.BackEventHandler
    public final void onStop(BackEventData event) {
    }

    @Override // unnamed.BackEventHandler
    public final void onCancel(BackEventData event) {
        // A null event throws a NullPointerException here, though cancelling does nothing else.
        event.getClass();
    }
}
