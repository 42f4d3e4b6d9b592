/*
 * Runs a coroutine that is also its own job handle. The constructor links it under a parent job
 * taken from the given context, then adds itself to that context. Results come in through
 * resumeWith, which moves the job toward completion. onCompletion then passes the outcome to
 * onCancelled or onCompleted for subclasses. startCoroutine chooses how the block first runs from
 * the start mode's ordinal.
 */
package unnamed;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public abstract class ContextCoroutine extends JobHandle implements Continuation, CoroutineScope {
    public final CoroutineContext context;

    public ContextCoroutine(CoroutineContext coroutineContext, boolean z) {
        super(z);
        // The context element under the key ViewfinderKt.DEFAULT_LONG_PRESS_TIMEOUT is cast to Job
        // and linked as parent before the context below is built.
        initParentJob((Job) coroutineContext.get(ViewfinderKt.DEFAULT_LONG_PRESS_TIMEOUT));
        // Adding this to the given context means getContext and getCoroutineContext both return a
        // context that includes this coroutine.
        this.context = coroutineContext.plus(this);
    }

    @Override
    public final String nameString() {
        return getClass().getSimpleName().concat(" was cancelled");
    }

    @Override
    public final void resumeCancellable(CancellableBlock block) {
        ContextHandlers.startCancellable(this.context, block);
    }

    @Override
    public final void onCompletion(Object obj) {
        if (obj instanceof CompletionState) {
            CompletionState completionState = (CompletionState) obj;
            // The first argument is true only when the state's handled updater reads 1. The cause
            // is passed on unchanged.
            onCancelled(CompletionState.HANDLED_UPDATER.get(completionState) == 1, completionState.cause);
        } else {
            // Any outcome not wrapped in a CompletionState is treated as the plain result value.
            onCompleted(obj);
        }
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }

    /**
     * Subclass hook that receives the handled bit read in onCompletion and the stored cause. It is
     * empty by default.
     */
    public void onCancelled(boolean z, Throwable th) {
    }

    /**
     * Subclass hook that receives the normal result. It is empty by default.
     */
    public void onCompleted(Object obj) {
    }

    @Override
    public final void resumeWith(Object obj) {
        // A failed Result gives its exception here, and that exception is wrapped in a
        // CompletionState with the flag false. A success value is passed on as is.
        Throwable th = ResultHolder3.exceptionOrNull(obj);
        Object objMakeCompletingOnce = makeCompletingOnce(th != null ? new CompletionState(false, th) : obj);
        // While children are still running, completion finishes later, so afterResume is skipped
        // for now.
        if (objMakeCompletingOnce == InteropUtils.COMPLETING_WAITING_CHILDREN) {
            return;
        }
        afterResume(objMakeCompletingOnce);
    }

    public final void startCoroutine(StartMode startMode, ContextCoroutine receiver, Function2 function2) {
        Object objCreateUnintercepted;
        // Ordinal 0 runs the block undispatched and 1 does nothing. 2 goes through the
        // interceptor, 3 runs the block directly on this thread, and any other value calls
        // Logger5.fail().
        int iOrdinal = startMode.ordinal();
        if (iOrdinal != 0) {
            if (iOrdinal != 1) {
                if (iOrdinal == 2) {
                    // getClass() on a null block throws NullPointerException before anything is
                    // created.
                    function2.getClass();
                    // Builds a continuation for the block, wraps it with the context's interceptor
                    // and resumes it with Unit, so the block starts wherever that interceptor
                    // sends it.
                    Continuation continuationIntercepted = CoroutineUtil.intercepted(CoroutineUtil.createUnintercepted(receiver, this, function2));
                    Unit unit = Unit.INSTANCE;
                    Result.Companion companion = ResultHolder3.Companion;
                    continuationIntercepted.resumeWith(unit);
                    return;
                }
                if (iOrdinal != 3) {
                    Logger5.fail();
                    return;
                }
                try {
                    CoroutineContext coroutineContext = this.context;
                    // The thread context is installed for the call and restored in the finally
                    // block, even when the block throws.
                    Object objUpdateThreadContext = ThreadContexts.updateThreadContext(coroutineContext, null);
                    try {
                        // Blocks marked with SuspendMarker are checked for arity 2 and invoked
                        // directly with receiver and this as continuation. Other blocks go through
                        // invokeUnintercepted.
                        if (function2 instanceof SuspendMarker) {
                            ArityChecks.checkArity(2, function2);
                            objCreateUnintercepted = ((Function2) function2).invoke(receiver, this);
                        } else {
                            objCreateUnintercepted = CoroutineUtil.invokeUnintercepted(function2, receiver, this);
                        }
                    } finally {
                        ThreadContexts.restoreThreadContext(coroutineContext, objUpdateThreadContext);
                    }
                } catch (Throwable th) {
                    // A RecoveredException is unwrapped, so the coroutine fails with its cause
                    // rather than with the wrapper.
                    Throwable th2 = th instanceof RecoveredException ? ((RecoveredException) th).cause : th;
                    Result.Companion companion3 = ResultHolder3.Companion;
                    resumeWith(ResultUtils.failure(th2));
                    return;
                }
                // A COROUTINE_SUSPENDED return means the block will resume this continuation
                // later. Any other value is the finished result and completes the coroutine now.
                if (objCreateUnintercepted != SuspendState.COROUTINE_SUSPENDED) {
                    Result.Companion companion2 = ResultHolder3.Companion;
                    resumeWith(objCreateUnintercepted);
                }
                return;
            }
            return;
        }
        ComposableRenderer.startCoroutineUndispatched(function2, receiver, this);
    }
}
