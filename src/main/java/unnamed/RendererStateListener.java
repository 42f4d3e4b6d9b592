/*
 * Reacts to surface events and surface replacement for a FixToolsViewModel. Surface events switch
 * the view model's effect processor on or off and refresh its scope. Replacement starts background
 * work, hands control either to the render engine or straight to the callback, and then resets the
 * view model's touch and preview state.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class RendererStateListener implements EventCallback, EventHandlerHolder {

    public final FixToolsViewModel host;

    public RendererStateListener(FixToolsViewModel host) {
        this.host = host;
    }

    /**
     * Ordinal 0 sets the processor active and ordinal 1 sets it inactive, each followed by a scope
     * refresh; other ordinals and a missing effect manager change nothing.
     */
    @Override
    public void handle(SurfaceEvent event, TouchData e) {
        int id = FixToolsViewModel.ZERO;
        int i = event.ordinal();
        FixToolsViewModel vm = this.host;
        if (i != 0) {
            if (i == 1) {
                FixEffectManager manager = vm.effectManager;
                if (manager != null) {
                    manager.processor.active = false;
                    manager.scope.refresh();
                    return;
                }
                return;
            }
            return;
        }
        FixEffectManager manager = vm.effectManager;
        if (manager != null) {
            manager.processor.active = true;
            manager.scope.refresh();
        }
    }

    @Override
    public void onSurfaceReplaced(Dispatcher dispatcher, Function0 callback) {
        final FixToolsViewModel vm = this.host;
        RenderEngine engine = vm.renderEngine;
        int id = FixToolsViewModel.ZERO;
        CoroutineBuilders.launch(
                CoroutineScopes.scopeOf(vm),
                AppDispatchers.background,
                new MultiCaseSuspendLambda2(vm, null, 23),
                2);

        // With the surface renderer, the engine schedules the step and receives the callback, with
        // a flag that is true only for the APPLY dispatcher, and then the effect manager is
        // released. Otherwise the callback runs at once.
        if (vm.useSurfaceRenderer) {
            RenderEngine.scheduleStep(
                    engine,
                    RenderStep.SURFACE_RENDERER,
                    dispatcher == Dispatcher.APPLY,
                    callback,
                    4);
            FixEffectManager manager = vm.effectManager;
            if (manager != null) {
                manager.release();
            }
        } else {
            callback.invoke();
        }

        ViewSlot surfaceHolder = vm.viewHolder.slot;
        surfaceHolder.getClass();
        View view = surfaceHolder.view;
        // Clean-up needs the slot's view: a new touch listener replaces the old one, a task is
        // submitted to the engine's gate, and the pending masks, results, gesture state, timer and
        // preview bitmap are cleared. Without a view, only an error is logged.
        if (view != null) {
            IndexedTouchListener listener = new IndexedTouchListener(2);
            view.setOnTouchListener(listener);

            NotificationPlayGate signals = engine.gate;
            signals.getClass();
            signals.submit(new MultiTaskFunction(vm, 12));

            vm.pendingMasks.clear();
            vm.pendingResults.clear();
            vm.gestureDetector.reset();
            vm.timer.cancel();
            vm.previewBitmap = null;
            return;
        }

        Logger5.error("Required value was null.");
    }
}
