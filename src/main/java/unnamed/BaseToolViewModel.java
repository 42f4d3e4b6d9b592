/*
 * Base view model for one editor tool. It keeps the current tool state, a nullable state flow that
 * starts at DisabledState, a shared event flow, a lazily built map and a delegate used for
 * one-time binding. bindOnce forwards to getDelegate() at most once, and collectWithTimeout runs a
 * flow under the 60-second timeout, tagged with the current tool. Subclasses supply their state
 * holder through createStateHolder.
 */
package unnamed;

import android.app.Application;

import com.telvivo.m2.core_common.model.EditorToolTypes;

import java.util.Map;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.Flow;

public abstract class BaseToolViewModel extends ApplicationViewModel implements EventHandlerHolder {
    public static final long DEFAULT_TIMEOUT;
    public boolean started;
    public ToolModel currentToolState;
    public final Class viewModelClass;
    public final long timeout;
    public EditorToolTypes selectedTool;
    public final StateHolderFlow stateFlow;
    public final SharedFlowEmitter sharedEvents;
    public final SharedFlowDelegate eventFlow;
    public final LazyValue lazyMap;
    public final ImageTransformHelper delegate;

    static {
        Duration companion = TimeSource.COMPANION;
        // The timeout is 60 seconds encoded by durationToNanos; collectWithTimeout converts it
        // back with TimeSource.toNanos.
        DEFAULT_TIMEOUT = SharedUtils.durationToNanos(60, TimeUnitKind.SECONDS);
    }

    public BaseToolViewModel(Class cls, Application application, ItemsProvider provider) {
        super(application);
        this.viewModelClass = cls;
        this.timeout = DEFAULT_TIMEOUT;
        this.selectedTool = EditorToolTypes.Companion.getDefault();
        this.stateFlow = InteropUtils.wrapNullable(DisabledState.INSTANCE);
        BufferPolicy policy = BufferPolicy.SUSPEND;
        this.sharedEvents = SizingModifier.create(0, 1, 1);
        this.eventFlow = FlowUtils.asShared(this.sharedEvents);
        // The map is not built until getLazyMap first reads it.
        this.lazyMap = LazyFactory.lazy(new SwitchLambda(9, provider, this));
        this.delegate = new ImageTransformHelper(7);
    }

    @Override
    public final void bindOnce(Dispatcher dispatcher, Function0 function0) {
        // The started flag turns later calls into no-ops, so the delegate is bound only on the
        // first call.
        if (this.started) {
            return;
        }
        this.started = true;
        // Going through getDelegate lets a subclass redirect the binding by overriding it.
        getDelegate().bindOnce(dispatcher, function0);
    }

    public final EditorToolTypes getCurrentTool() {
        ToolModel currentToolState = this.currentToolState;
        EditorToolTypes types = currentToolState != null ? currentToolState.getToolType() : null;
        // Falls back to the default tool when there is no state yet or the state has no tool type.
        return types == null ? EditorToolTypes.Companion.getDefault() : types;
    }

    public abstract ToolCategory createStateHolder();

    public Map getLazyMap() {
        return (Map) lazyMap.getValue();
    }

    public EventHandlerHolder getDelegate() {
        return delegate;
    }

    public final void setSelectedTool(EditorToolTypes editorToolType) {
        this.selectedTool = editorToolType;
    }

    public final Object collectWithTimeout(Flow flow, StateContinuation continuation) {
        return ResultFlowSupport.withTimeout(flow, TimeSource.toNanos(timeout), 1000L, getCurrentTool(), new DispatchTask(this, 18), continuation);
    }
}
