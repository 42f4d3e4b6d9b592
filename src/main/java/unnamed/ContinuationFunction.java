/*
 * Suspend lambda that takes three values and a Continuation, with two behaviours chosen by
 * variant. invoke creates a fresh instance with the same variant, stores the three arguments in
 * firstArg to thirdArg, and at once runs invokeSuspend with Unit. invokeSuspend first rethrows a
 * failure result through ResultUtils.throwOnFailure. It then returns a Boolean check for variant
 * 0, or a ToolListState for any other variant. Neither branch suspends.
 */
package unnamed;

import kotlin.jvm.functions.Function4;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ContinuationFunction extends SuspendLambdaBase implements Function4 {
    /**
     * Variant 0 computes the flag check; any other value builds a ToolListState.
     */
    public final int variant;
    public Object firstArg;
    public Object secondArg;
    public Object thirdArg;

    public ContinuationFunction(int i, int i2, Continuation continuation) {
        super(i, continuation);
        this.variant = i2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                PrimaryState primaryState = (PrimaryState) this.firstArg;
                SecondaryState secondaryState = (SecondaryState) this.secondArg;
                TertiaryState tertiaryState = (TertiaryState) this.thirdArg;
                ResultUtils.throwOnFailure(obj);
                // True only when the first state is flagged and at least one of the other two is
                // flagged. For example, a flagged primary with a plain secondary and a flagged
                // tertiary gives true. A plain primary gives false whatever the others are.
                return Boolean.valueOf(primaryState instanceof FlaggedPrimaryState && (secondaryState instanceof FlaggedSecondaryState || tertiaryState instanceof FlaggedTertiaryState));
            default:
                ActionFlags actionFlags = (ActionFlags) this.firstArg;
                List list = (List) this.secondArg;
                ToolEntry2 toolEntry2 = (ToolEntry2) this.thirdArg;
                ResultUtils.throwOnFailure(obj);
                // Copies the two flags out of ActionFlags and keeps the list and tool entry as
                // they are.
                return new ToolListState(list, actionFlags.primaryFlag, actionFlags.secondaryFlag, toolEntry2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.variant) {
            case 0:
                // Each call builds its own instance, so the receiver's argument fields are never
                // overwritten and separate calls do not share arguments.
                ContinuationFunction continuationFunction = new ContinuationFunction(4, 0, (Continuation) obj4);
                continuationFunction.firstArg = (PrimaryState) obj;
                continuationFunction.secondArg = (SecondaryState) obj2;
                continuationFunction.thirdArg = (TertiaryState) obj3;
                return continuationFunction.invokeSuspend(Unit.INSTANCE);
            default:
                ContinuationFunction continuationFunction2 = new ContinuationFunction(4, 1, (Continuation) obj4);
                continuationFunction2.firstArg = (ActionFlags) obj;
                continuationFunction2.secondArg = (List) obj2;
                continuationFunction2.thirdArg = (ToolEntry2) obj3;
                return continuationFunction2.invokeSuspend(Unit.INSTANCE);
        }
    }
}
