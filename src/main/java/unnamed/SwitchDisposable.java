/*
 * One disposable type for several targets: kind chooses how dispose tears its target down, and
 * target must be the type that kind casts to or the cast fails.
 */
package unnamed;

public final class SwitchDisposable implements Disposable {
    public final int kind;
    public final Object target;

    public SwitchDisposable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void dispose() {
        // Any kind other than 0 to 3, negative ones included, reaches the default branch and
        // cancels a Subscription.
        switch (kind) {
            case 0 :
                ((CallbackHandle) target).callback.invoke();
                break;
            case 1 :
                ((EventSink) target).listener = null;
                break;
            case 2:
                Element element = (Element) target;
                TrackerState trackerState = element.tracker;
                // The tracker is marked inactive before the reference is dropped, so other holders
                // see it as inactive.
                if (trackerState != null) {
                    trackerState.active = false;
                }
                element.tracker = null;
                break;
            case 3:
                ((Binder2) target).disposed = true;
                break;
            default:
                ((Subscription) target).cancel();
        }
    }
}
