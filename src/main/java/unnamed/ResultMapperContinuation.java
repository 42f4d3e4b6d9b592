/*
 * Suspend lambda over three values that packs them into a state object, with kind picking the
 * shape: 0 gives InternalState from a UserData and two flags, 1 gives UpdateFlags with the flag
 * first and the UserData second, and other kinds give InternalState3 from a SimpleTool. invoke
 * stores the values in a fresh instance and runs invokeSuspend at once, which returns without
 * suspending.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function4;

public final class ResultMapperContinuation extends SuspendLambdaBase implements Function4 {
    public final int kind;
    public Object input;
    public boolean isEnabled;
    public boolean isForced;

    /**
     * arity goes to the base class; invoke always creates copies with arity 4.
     */
    public ResultMapperContinuation(int arity, int kind, Continuation continuation) {
        super(arity, continuation);
        this.kind = kind;
    }

    /**
     * A new instance per call keeps input and the two flags out of this shared object. Wrong
     * argument types throw ClassCastException, and a null Boolean throws NullPointerException when
     * unboxed.
     */
    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3, Object arg4) {
        switch (this.kind) {
            case 0:
                UserData state = (UserData) arg1;
                boolean enabled = ((Boolean) arg2).booleanValue();
                boolean forced = ((Boolean) arg3).booleanValue();
                Continuation continuation = (Continuation) arg4;
                ResultMapperContinuation resultMapperContinuation = new ResultMapperContinuation(4, 0, continuation);
                resultMapperContinuation.input = state;
                resultMapperContinuation.isEnabled = enabled;
                resultMapperContinuation.isForced = forced;
                // Unit.INSTANCE is the starting result, so throwOnFailure lets it through.
                return resultMapperContinuation.invokeSuspend(Unit.INSTANCE);
            case 1:
                boolean enabled2 = ((Boolean) arg1).booleanValue();
                UserData userData = (UserData) arg2;
                boolean forced2 = ((Boolean) arg3).booleanValue();
                Continuation continuation2 = (Continuation) arg4;
                ResultMapperContinuation resultMapperContinuation2 = new ResultMapperContinuation(4, 1, continuation2);
                resultMapperContinuation2.isEnabled = enabled2;
                resultMapperContinuation2.input = userData;
                resultMapperContinuation2.isForced = forced2;
                return resultMapperContinuation2.invokeSuspend(Unit.INSTANCE);
            default:
                SimpleTool simpleTool = (SimpleTool) arg1;
                boolean enabled3 = ((Boolean) arg2).booleanValue();
                boolean forced3 = ((Boolean) arg3).booleanValue();
                Continuation continuation3 = (Continuation) arg4;
                ResultMapperContinuation resultMapperContinuation3 = new ResultMapperContinuation(4, 2, continuation3);
                resultMapperContinuation3.input = simpleTool;
                resultMapperContinuation3.isEnabled = enabled3;
                resultMapperContinuation3.isForced = forced3;
                return resultMapperContinuation3.invokeSuspend(Unit.INSTANCE);
        }
    }

    /**
     * throwOnFailure rethrows a failed result before any object is built. For example,
     * invoke(user, true, false, cont) under kind 0 returns InternalState(user, true, false).
     */
    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0:
                UserData state = (UserData) this.input;
                boolean enabled = this.isEnabled;
                boolean forced = this.isForced;
                ResultUtils.throwOnFailure(result);
                return new InternalState(state, enabled, forced);
            case 1:
                boolean enabled2 = this.isEnabled;
                UserData userData = (UserData) this.input;
                boolean forced2 = this.isForced;
                ResultUtils.throwOnFailure(result);
                return new UpdateFlags(userData, enabled2, forced2);
            default:
                SimpleTool simpleTool = (SimpleTool) this.input;
                boolean enabled3 = this.isEnabled;
                boolean forced3 = this.isForced;
                ResultUtils.throwOnFailure(result);
                return new InternalState3(simpleTool, enabled3, forced3);
        }
    }
}
