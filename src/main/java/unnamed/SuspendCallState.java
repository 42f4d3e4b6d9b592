/*
 * Holds the result and locals of a suspended call. Each resume stores the incoming result, sets
 * the sign bit of state and re-enters SuspendCalls.run with this frame as its last argument.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendCallState extends ResumableFrame {
	public Object result;
	public int state;
	public DelayNotifier sink;
	public ChannelLock lock;
	public boolean flag;

	public SuspendCallState(Continuation continuation) {
		super(continuation);
	}

	@Override
	public final Object invokeSuspend(Object resultValue) {
		result = resultValue;
		// The sign bit marks this frame as being resumed
		state |= Integer.MIN_VALUE;
		return SuspendCalls.run(null, false, null, this);
	}
}
