/*
 * Holds the collaborators of a session and assembles chains of reactive stages from them. Two
 * unrelated constructors fill the same loosely typed fields. One, from an IdentifyRequest, stores
 * config-derived objects, two channels and a shutdown hook. The other stores an edit session and
 * related state and creates lazy values with SessionInitializer. The chain methods cast the fields
 * to the types the second constructor stores, and return stages wrapped around the given source,
 * innermost first.
 */
package unnamed;

import android.content.ContentResolver;

import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import kotlinx.coroutines.CoroutineScope;

public final class SessionPipeline {
    /**
     * An IdentifyRequest or an EditSession, depending on the constructor. Every chain method casts
     * it to EditSession.
     */
    public final Object clientState;
    public final Object deviceId;
    public boolean isOptIn;
    /**
     * An AtomicInteger starting at 1, or the value holder that buildChain casts to ThrottlePolicy.
     */
    public final Object regionProvider;
    public final Object version;
    /**
     * Comes from the second constructor's sessionId flag. When it is true, wrapSource adds
     * throttling stages.
     */
    public boolean throttled;
    public final Object sessionEvents;
    public final Object interceptors;
    public final LazyValue2 lazySource;
    public final Object scopeRef;
    public final Object inputRef;
    public final Object outputRef;

    public SessionPipeline(IdentifyRequest identifyRequest) {
        AtomicInteger counter = new AtomicInteger(0);
        AmplitudeConfig config = identifyRequest.config;
        NotificationPlayGate gate = new NotificationPlayGate(config, identifyRequest.createStorage());
        ErrorHandler errorHandler = new ErrorHandler(config.logger, 8);
        VersionStore versionStore = identifyRequest.getVersionStore();
        CoroutineScope scope = identifyRequest.scope;
        EventChannel firstChannel = CoroutineScopes.createChannel(Integer.MAX_VALUE, 6, null);
        EventChannel secondChannel = CoroutineScopes.createChannel(Integer.MAX_VALUE, 6, null);
        this.clientState = identifyRequest;
        this.deviceId = counter;
        this.version = gate;
        this.sessionEvents = errorHandler;
        this.interceptors = versionStore;
        this.scopeRef = scope;
        this.inputRef = firstChannel;
        this.outputRef = secondChannel;
        this.regionProvider = new AtomicInteger(1);
        this.lazySource = LazyFactory2.lazy(new ProviderFunction(this, 23));
        this.isOptIn = false;
        this.throttled = false;
        // If the JVM is already shutting down, addShutdownHook throws. Construction then still
        // succeeds, but without a hook.
        try {
            Runtime.getRuntime().addShutdownHook(new ShutdownTask(this, 2));
        }
        catch(IllegalStateException unused_ex) {
            // the JVM is already shutting down
        }
    }

    public SessionPipeline(ContentResolver contentResolver, EditSession clientState, DeviceIdStore deviceId, boolean isOptIn, ValueHolder regionProvider, OperationState version, boolean sessionId, TaggedDelegate sessionEvents, Set interceptors) {
        this.clientState = clientState;
        this.deviceId = deviceId;
        this.isOptIn = isOptIn;
        this.regionProvider = regionProvider;
        this.version = version;
        this.throttled = sessionId;
        this.sessionEvents = sessionEvents;
        this.interceptors = interceptors;
        new LinkedHashMap();
        new LinkedHashMap();
        new LinkedHashMap();
        LazyFactory2.lazy(new SessionInitializer(this, 0));
        LazyFactory2.lazy(new SessionInitializer(this, 17));
        LazyFactory2.lazy(new SessionInitializer(this, 1));
        LazyFactory2.lazy(new SessionInitializer(this, 2));
        // Of the lazy values created here, only kinds 3, 5, 7 and 8 are kept, as lazySource,
        // scopeRef, inputRef and outputRef.
        this.lazySource = LazyFactory2.lazy(new SessionInitializer(this, 3));
        LazyFactory2.lazy(new SessionInitializer(this, 4));
        this.scopeRef = LazyFactory2.lazy(new SessionInitializer(this, 5));
        LazyFactory2.lazy(new SessionInitializer(this, 6));
        this.inputRef = LazyFactory2.lazy(new SessionInitializer(this, 7));
        this.outputRef = LazyFactory2.lazy(new SessionInitializer(this, 8));
        LazyFactory2.lazy(new SessionInitializer(this, 9));
        LazyFactory2.lazy(new SessionInitializer(this, 10));
        LazyFactory2.lazy(new SessionInitializer(this, 11));
        LazyFactory2.lazy(new SessionInitializer(this, 12));
        LazyFactory2.lazy(new SessionInitializer(this, 13));
        LazyFactory2.lazy(new SessionInitializer(this, 14));
        LazyFactory2.lazy(new SessionInitializer(this, 15));
        LazyFactory2.lazy(new SessionInitializer(this, 16));
    }

    /**
     * Casts inputRef to LazyValue2, the type the second constructor stores.
     */
    public ReactiveSource getReactiveA() {
        Object object0 = ((LazyValue2)this.inputRef).getValue();
        return (ReactiveSource)object0;
    }

    public ReactiveSource getReactiveB() {
        Object object0 = this.lazySource.getValue();
        return (ReactiveSource)object0;
    }

    /**
     * Stage order, innermost first: BufferStage on the primary gate and session scheduler, then
     * BufferedStage on that scheduler, then ThrottledStage with the regionProvider policy, then
     * BoundedStage. requireNonNull reports a null gate or scheduler only at the last stage, after
     * the inner stages were already built with it.
     */
    public ReactiveSource buildChain(ReactiveSource reactiveSource0) {
        EditSession editSession0 = (EditSession)this.clientState;
        Scheduler scheduler;
        BufferStage bufferStage = new BufferStage(((NotificationPlayGate)editSession0.primaryGate), scheduler = (Scheduler)editSession0.scheduler, reactiveSource0);
        BufferedStage bufferedStage = new BufferedStage(scheduler, bufferStage);
        ThrottlePolicy policy = (ThrottlePolicy)this.regionProvider;
        ThrottledStage throttledStage = new ThrottledStage(bufferedStage, policy);
        return new BoundedStage(Objects.requireNonNull(((NotificationPlayGate)editSession0.primaryGate)), Objects.requireNonNull(scheduler), throttledStage);
    }

    public ReactiveSource wrapWithConfig(ReactiveSource reactiveSource0) {
        EditSession editSession0 = (EditSession)this.clientState;
        ImageResources.ensureReady();
        return this.buildChain(new ConfiguredStage(((ExecutionContext1)editSession0.executionContext), ((UndoSource)editSession0.undoSource).getUndoHistory(), ((StrokeSettings)editSession0.strokeSettings), ((BrushEngine1)editSession0.brushEngine), ((OperationState)editSession0.operationState), reactiveSource0, ((FillRectangle)editSession0.fillRectangle)));
    }

    /**
     * The keg entry is wrapped and attached to the session as an observable adapter, and the value
     * stores are attached on the same scheduler. The returned chain starts from an EmptySource,
     * not from those attached sources.
     */
    public ReactiveSource buildWithKegs(KegSource kegEntry, ValueStore[] valueStores) {
        BufferedStage source = this.wrapSource(kegEntry);
        ObservableAdapter adapter = new ObservableAdapter(source, false);
        EditSession editSession0 = (EditSession)this.clientState;
        StageScheduler stageScheduler = (StageScheduler)this.sessionEvents;
        editSession0.attach(adapter, stageScheduler);
        ((UndoSource)editSession0.undoSource).getPendingQueue().getClass();
        new ConcurrentLinkedQueue();
        editSession0.attach(new ValueStoreSource(valueStores), stageScheduler);
        return this.wrapWithConfig(new EmptySource());
    }

    /**
     * When throttled is set, upstream is first wrapped in a ThrottleGate and a ThrottledStage
     * using the burn item and scheduler. Either way the result is a BufferedStage over a
     * BufferStage on the secondary gate, whereas buildChain uses the primary gate.
     */
    public BufferedStage wrapSource(ReactiveSource upstream) {
        EditSession editSession0 = (EditSession)this.clientState;
        if(this.throttled) {
            ImageResources.ensureReady();
            BrushBurnItem brushBurnItem0;
            Scheduler scheduler;
            ThrottleGate gate = new ThrottleGate(brushBurnItem0 = (BrushBurnItem)editSession0.burnItem, scheduler = (Scheduler)editSession0.scheduler, upstream);
            upstream = new ThrottledStage(brushBurnItem0, scheduler, gate);
        }
        Scheduler scheduler;
        BufferStage bufferStage = new BufferStage(((NotificationPlayGate)editSession0.secondaryGate), scheduler = (Scheduler)editSession0.scheduler, upstream);
        return new BufferedStage(scheduler, bufferStage);
    }
}
