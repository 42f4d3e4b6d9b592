/*
 * Runs a callback once, with the window's decor view, when the window's content first changes.
 * After the first change it removes itself from the handler's shared listener list.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ContentChangeListener2 implements ContentChangeListener {
    public final ActionModeHandler listeners;
    public final Window window;
    public final TaggedLambda callback;

    public ContentChangeListener2(ActionModeHandler listeners, Window window, TaggedLambda callback) {
        this.listeners = listeners;
        this.window = window;
        this.callback = callback;
    }

    @Override
    public final void onContentChanged() {
        ((CopyOnWriteArrayList) this.listeners.contentListeners).remove(this);
        View peekDecorView = this.window.peekDecorView();
        // Throws NullPointerException before the callback runs if the window has no decor view
        // yet.
        peekDecorView.getClass();
        this.callback.invoke(peekDecorView);
    }
}
