/*
 * Wraps a Compose view to hand out drawing contexts and a cache that is made on first use. The
 * constructor registers configuration callbacks with the application context if the view is
 * already attached, then adds an attach-state listener. Creating and releasing drawing contexts
 * share one lock, and release disposes each context at most once.
 */
package unnamed;

import android.content.Context;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ComposeViewWrapper implements DrawingProvider {

    public final AndroidComposeView view;

    public ActionModeCallback cache;

    /**
     * Serializes creation and release of drawing contexts.
     */
    public final Object lock = new Object();

    public final ConfigCallbacks configCallback = new ConfigCallbacks(this, 0);

    /**
     * Stops the configuration callbacks from being registered twice with the application context.
     */
    public boolean componentRegistered;

    public ComposeViewWrapper(AndroidComposeView view) {
        this.view = view;

        if (view.isAttachedToWindow()) {
            Context context = view.getContext();
            if (!componentRegistered) {
                context.getApplicationContext().registerComponentCallbacks(configCallback);
                componentRegistered = true;
            }
        }

        view.addOnAttachStateChangeListener(new AttachListener(this, 0));
    }

    @Override
    public final DrawingCache getCache() {
        // Returns the cached instance after the first call; only the first call builds it.
        ActionModeCallback actionModeCallback = this.cache;
        if (actionModeCallback != null) {
            return actionModeCallback;
        }
        ActionModeCallback actionModeCallback2 = new ActionModeCallback(19);
        this.cache = actionModeCallback2;
        return actionModeCallback2;
    }

    @Override
    public final DrawingContext createDrawingContext() {
        DrawingContext drawingContext;
        synchronized (this.lock) {
            AndroidComposeView view = this.view;
            view.getUniqueDrawingId();
            drawingContext = new DrawingContext(new UniqueDrawingIdApi29Impl());
        }
        return drawingContext;
    }

    @Override
    public final void releaseDrawingContext(DrawingContext drawingContext) {
        synchronized (this.lock) {
            // The released flag turns a second release of the same context into a no-op, so
            // dispose runs at most once.
            if (!drawingContext.released) {
                drawingContext.released = true;
                drawingContext.dispose();
            }
        }
    }
}
