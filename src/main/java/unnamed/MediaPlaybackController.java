/*
 * Declares the contract of a controller bound to composition scopes, nodes and views. It exposes
 * task creation, blocks run with optional transforms, and status queries. Most members are
 * abstract; a few lifecycle and policy hooks have defaults.
 */
package unnamed;

import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public abstract class MediaPlaybackController {
    public abstract void attach(CompositionTarget scope);

    public abstract TaskHandle createTask(TaskRequest errorHandler);

    public abstract void runBlock(CompositionTarget coroutineScope, Function2 block);

    public abstract SetStorage runWithTransform(CompositionTarget scope, ScopeTransform transform, Function2 block);
    public abstract SetStorage merge(CompositionTarget scope, ScopeTransform block, SetStorage token);

    public abstract void bind(NodeImpl target);

    public abstract boolean isEnabled();

    public abstract void unbind(NodeImpl target);
    public abstract ViewComposition createView(androidx.compose.ui.platform.d view);

    public abstract CoroutineContext getContext();

    public abstract boolean isPaused();

    /**
     * Subclasses that do not override this all share the single DefaultMeasurers.DEFAULT instance.
     */
    public ComposeMeasurer getPolicy() {
        return DefaultMeasurers.DEFAULT;
    }

    public abstract void setTags(Set set);

    public abstract NodeHolder getState();
    /**
     * These event, start, stop and detach hooks do nothing by default, so subclasses override only
     * the ones they need.
     */
    public void onEvent(ComposerHandle event) {
    }

    public abstract void setHandler(UpdateScopeHandle callback);

    /**
     * Returns null by default, so callers must handle a missing item.
     */
    public MultiWrapper getOptionalItem() {
        return null;
    }

    public void onStart() {
    }

    public abstract boolean isLoading();

    public abstract boolean isActive();

    public void onStop() {
    }
    public abstract long getDuration();

    public void onDetach(ComposerHandle event) {
    }
}
