/*
 * Adapts a single-source refresh callback to the host's per-child form. It forwards each refresh
 * together with the fixed argument given at construction.
 */
package unnamed;

public final class DelegatingListener implements MediaSourceContract.Caller {
    public final ChildSourceHost target;
    public final Object argument;

    public DelegatingListener(ChildSourceHost target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onSourceInfoRefreshed(BaseMediaSource mediaSource, Timeline timeline) {
        target.onChildSourceInfoRefreshed(argument, mediaSource, timeline);
    }
}
