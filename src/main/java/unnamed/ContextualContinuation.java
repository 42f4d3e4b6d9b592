/*
 * Continuation base that carries an explicit coroutine context and caches its intercepted form.
 * intercepted() looks up the ContinuationInterceptor in the context on the first call and stores
 * either the interceptor's wrapper or this object. releaseIntercepted() hands a wrapper back to
 * that interceptor and then sets the cache to the completed marker.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.CompletedContinuation;

/**
 * Contextual continuation.
 */
public abstract class ContextualContinuation extends BaseContinuationImpl {
	/**
	 * Context.
	 */
	private final CoroutineContext _context;

	public ContextualContinuation(Continuation continuation) {
		// Takes the parent continuation's context; with a null parent the context is null, and
		// getContext then throws NullPointerException.
		this(continuation, continuation != null ? continuation.getContext() : null);
	}

	private transient Continuation<Object> intercepted;

	public ContextualContinuation(Continuation continuation, CoroutineContext coroutineContext) {
		super(continuation);
		this._context = coroutineContext;
	}

	@Override
	public CoroutineContext getContext() {
		CoroutineContext coroutineContext = this._context;
		coroutineContext.getClass();
		return coroutineContext;
	}

	public final Continuation<Object> intercepted() {
		Continuation<Object> continuationInterceptContinuation = this.intercepted;
		if (continuationInterceptContinuation == null) {
			ContinuationInterceptor continuationInterceptor = getContext().get(ContinuationInterceptor.Key);
			if (continuationInterceptor != null) {
				continuationInterceptContinuation = continuationInterceptor.interceptContinuation(this);
			} else {
				continuationInterceptContinuation = this;
			}
			this.intercepted = continuationInterceptContinuation;
		}
		return continuationInterceptContinuation;
	}

	@Override
	public void releaseIntercepted() {
		Continuation<Object> continuation = this.intercepted;
		// Nothing is released when nothing was intercepted or when no interceptor wrapped this
		// object; a wrapper whose interceptor is no longer in the context throws.
		if (continuation != null && continuation != this) {
			CoroutineContext.Element element = getContext().get(ContinuationInterceptor.Key);
			element.getClass();
			((ContinuationInterceptor) element).releaseInterceptedContinuation(continuation);
		}
		// Set in every case, so a later intercepted() call returns the completed marker instead of
		// intercepting again.
		this.intercepted = CompletedContinuation.INSTANCE;
	}
}
