/*
 * Coroutine body that tracks hover state on an AbstractClickableNode. Mode 0 records a new
 * NoOpImpl as the node's hoverInteraction. Mode 1 wraps the recorded one in a WrappedSource and
 * then clears it. Either way the interaction is sent by launching a SwitchingCoroutine in the
 * node's coroutineScope, but only when interactionSource is set; the hoverInteraction field
 * changes even when it is not. invoke builds a fresh instance through create and runs its body
 * once.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ActivityLifecycleContinuation extends SuspendLambdaBase implements Function2 {
	/**
	 * Selects the body. create maps 0 to 0 and every other value to 1, so only those two values
	 * behave differently.
	 */
	public final int mode;
	public final AbstractClickableNode owners;

	//--- Constructor ---//
	public ActivityLifecycleContinuation(final AbstractClickableNode node, final Continuation continuation, final int n) {
		super(2, continuation);
		this.mode = n;
		this.owners = node;
	}

	@Override
	public final Continuation create(final Object o, final Continuation continuation) {
		switch (this.mode) {
			case 0: {
				return new ActivityLifecycleContinuation(this.owners, continuation, 0);
			}
			default: {
				return new ActivityLifecycleContinuation(this.owners, continuation, 1);
			}
		}

	}

	/**
	 * Called with a CoroutineScope and a Continuation. The scope is cast but create ignores it,
	 * and the copy's body runs with Unit as its result.
	 */
	@Override
	public final Object invoke(final Object o, final Object o2) {
		switch (this.mode) {
			case 0: {
				final ActivityLifecycleContinuation activityLifecycleContinuation1 = (ActivityLifecycleContinuation) this.create((CoroutineScope) o, (Continuation) o2);
				return activityLifecycleContinuation1.invokeSuspend(Unit.INSTANCE);
			}
			default: {
				final ActivityLifecycleContinuation activityLifecycleContinuation2 = (ActivityLifecycleContinuation) this.create((CoroutineScope) o, (Continuation) o2);
				return activityLifecycleContinuation2.invokeSuspend(Unit.INSTANCE);
			}
		}

	}

	@Override
	public final Object invokeSuspend(final Object o) {
		switch (this.mode) {
			case 0: {
				final CoroutineState2 coroutineSuspended1 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(o);
				// start hovering once: emit an enter interaction
				if (this.owners.hoverInteraction == null) {
					final NoOpImpl interaction1 = new NoOpImpl();
					final AsyncFilter source = this.owners.interactionSource;
					if (source != null) {
						CoroutineLauncher.launch(this.owners.coroutineScope(), null, null, new SwitchingCoroutine(source, interaction1, null, 0), 3);
					}
					// The interaction is recorded even when there is no source, so a later mode 1
					// call still clears it. A repeated mode 0 call while one is set does nothing.
					this.owners.hoverInteraction = interaction1;
				}
				return Unit.INSTANCE;
			}
			default: {
				final CoroutineState2 coroutineSuspended2 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(o);
				// end hovering: emit an exit for the pending enter interaction
				final NoOpImpl hoverInteraction1 = this.owners.hoverInteraction;
				if (hoverInteraction1 != null) {
					final WrappedSource interaction2 = new WrappedSource(hoverInteraction1);
					final AsyncFilter source = this.owners.interactionSource;
					if (source != null) {
						CoroutineLauncher.launch(this.owners.coroutineScope(), null, null, new SwitchingCoroutine(source, interaction2, null, 1), 3);
					}
					this.owners.hoverInteraction = null;
				}
				return Unit.INSTANCE;
			}
		}

	}
}
