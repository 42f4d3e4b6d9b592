/*
 * Bridges touch actions and screen transitions to a ShapeToolsViewModel. handle maps the first two
 * TouchAction constants to activating or deactivating the host's session, and ignores a missing
 * session. startTransition prepares the host's view and data before the completion callback runs.
 * The host reference is the only state.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ScreenLifecycleHandler implements EventCallback, EventHandlerHolder {
    public final ShapeToolsViewModel host;

    public ScreenLifecycleHandler(final ShapeToolsViewModel shapeToolsViewModel) {
        super();
        this.host = shapeToolsViewModel;
    }

    @Override
    public void handle(final TouchAction event, final TouchData data) {
        switch (event.ordinal()) {
            case 0: {
                final Session session = this.host.getSession();
                if (session != null) {
                    session.setActive(true);
                }
                break;
            }

            case 1: {
                final Session session = this.host.getSession();
                if (session != null) {
                    session.setActive(false);
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Marks the host dirty, then needs the holder's view. If the view is null, Errors.fail is
     * called and nothing else runs. Otherwise the view's touch listener is replaced and the
     * notifier gets a ViewActionCallback. The callback then runs at once when the host has no
     * shape access, or is passed with the dispatcher into a coroutine launched in the host's
     * scope.
     */
    @Override
    public void startTransition(final Dispatcher dispatcher, final Function0 callback) {
        this.host.dirty = true;
        final ViewHolder check = this.host.fragmentRef.holder;

        final View view = check.view;
        if (view == null) {
            Errors.fail("Required value was null.");
            return;
        }
        view.setOnTouchListener(new NoopTouchListener(7));
        final ShapeToolsViewModel shapeToolsViewModel = this.host;
        var notifUtil = shapeToolsViewModel.dataSource.notifier;
        notifUtil.consume(new ViewActionCallback(shapeToolsViewModel, 15));

        // The state holder's flow must hold a ToolState, or these casts throw ClassCastException.
        // A disabled tool state triggers a store refresh.
        if (!((ToolState) ((StateHolder) shapeToolsViewModel.flowHolder.state).flow.getValue()).enabled) {
            shapeToolsViewModel.toolStore.refresh();
        }

        if (!(shapeToolsViewModel.hasShapeAccess)) {
            callback.invoke();
        } else {
            CoroutineBuilders.launch(CoroutineScopes.scopeOf(shapeToolsViewModel), null, new TaskContinuation(this.host, dispatcher, callback, null, 4), 3);
        }
    }
}
