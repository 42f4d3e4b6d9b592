/*
 * Ten small suspend lambdas in one class, selected by kind. invoke builds a new instance of the
 * same kind, stores the user state and boolean from its arguments, and runs invokeSuspend at once;
 * kinds 1 to 8 take the boolean first, and kinds 0 and 9 take the state first. invokeSuspend never
 * suspends: it rethrows a failed result and then returns the two values paired, wraps them in
 * Identifiers3 for kind 7, or for kind 9 returns a copy of the state with the boolean placed into
 * it.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

public final class ToggleSuspendLambda extends SuspendLambdaBase implements Function3 {
    /**
     * Boolean argument copied in by invoke and read back by invokeSuspend.
     */
    public boolean flag;

    /**
     * State argument copied in by invoke; it must be non-null for kind 9, whose copy reads every
     * one of its fields.
     */
    public UserData state;

    /**
     * Selects the branch in both invoke and invokeSuspend; any value outside 0 to 8 takes the
     * default branch, which creates kind 9.
     */
    public final int kind;

    /**
     * arity is forwarded to SuspendLambdaBase; invoke always passes 3.
     */
    public ToggleSuspendLambda(int arity, int kind, Continuation continuation) {
        super(arity, continuation);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        // Each call makes a new instance instead of writing to this one, so repeated calls on the
        // same object do not overwrite each other's flag or state.
        switch (this.kind) {
            case 0: {
                // Casts follow this kind's argument order; a wrong type throws ClassCastException,
                // and a null Boolean throws NullPointerException on unboxing.
                UserData userData = (UserData) first;
                boolean booleanValue = (Boolean) second;
                Continuation continuation = (Continuation) third;
                // Kind 0 stores the state first and then the flag, in the same order as its
                // arguments.
                ToggleSuspendLambda lambda = new ToggleSuspendLambda(3, 0, continuation);
                lambda.state = userData;
                lambda.flag = booleanValue;
                // Passing Unit as the result makes throwOnFailure do nothing, so the value built
                // by invokeSuspend goes straight back to the caller.
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                // Kinds 1 through 8 all share this order: boolean, then state, then continuation.
                boolean booleanValue = (Boolean) first;
                UserData userData = (UserData) second;
                Continuation continuation = (Continuation) third;
                // The order of the two field writes does not matter, since invokeSuspend reads
                // both before building its result.
                ToggleSuspendLambda lambda = new ToggleSuspendLambda(3, 1, continuation);
                lambda.flag = booleanValue;
                lambda.state = userData;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 2: {
                boolean booleanValue = (Boolean) first;
                UserData userData = (UserData) second;
                Continuation continuation = (Continuation) third;
                ToggleSuspendLambda lambda = new ToggleSuspendLambda(3, 2, continuation);
                lambda.flag = booleanValue;
                lambda.state = userData;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 3: {
                boolean booleanValue = (Boolean) first;
                UserData userData = (UserData) second;
                Continuation continuation = (Continuation) third;
                ToggleSuspendLambda lambda = new ToggleSuspendLambda(3, 3, continuation);
                lambda.flag = booleanValue;
                lambda.state = userData;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 4: {
                boolean booleanValue = (Boolean) first;
                UserData userData = (UserData) second;
                Continuation continuation = (Continuation) third;
                ToggleSuspendLambda lambda = new ToggleSuspendLambda(3, 4, continuation);
                lambda.flag = booleanValue;
                lambda.state = userData;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 5: {
                boolean booleanValue = (Boolean) first;
                UserData userData = (UserData) second;
                Continuation continuation = (Continuation) third;
                ToggleSuspendLambda lambda = new ToggleSuspendLambda(3, 5, continuation);
                lambda.flag = booleanValue;
                lambda.state = userData;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 6: {
                boolean booleanValue = (Boolean) first;
                UserData userData = (UserData) second;
                Continuation continuation = (Continuation) third;
                ToggleSuspendLambda lambda = new ToggleSuspendLambda(3, 6, continuation);
                lambda.flag = booleanValue;
                lambda.state = userData;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 7: {
                boolean booleanValue = (Boolean) first;
                UserData userData = (UserData) second;
                Continuation continuation = (Continuation) third;
                ToggleSuspendLambda lambda = new ToggleSuspendLambda(3, 7, continuation);
                lambda.flag = booleanValue;
                lambda.state = userData;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 8: {
                boolean booleanValue = (Boolean) first;
                UserData userData = (UserData) second;
                Continuation continuation = (Continuation) third;
                ToggleSuspendLambda lambda = new ToggleSuspendLambda(3, 8, continuation);
                lambda.flag = booleanValue;
                lambda.state = userData;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            // Any kind not matched above lands here; the new instance is fixed to kind 9, so its
            // invokeSuspend takes the copying branch.
            default: {
                UserData userData = (UserData) first;
                boolean booleanValue = (Boolean) second;
                Continuation continuation = (Continuation) third;
                // Uses 9 rather than this.kind, so a kind outside 0 to 9 still produces a kind-9
                // instance.
                ToggleSuspendLambda lambda = new ToggleSuspendLambda(3, 9, continuation);
                lambda.state = userData;
                lambda.flag = booleanValue;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Must match the branch invoke used, because it reads the fields that branch filled.
        switch (this.kind) {
            case 0: {
                UserData userData = this.state;
                boolean flag = this.flag;
                CoroutineState2 suspended = CoroutineState2.COROUTINE_SUSPENDED;
                // A failed result is rethrown here, before any value is built.
                ResultUtils.throwOnFailure(result);
                // Kind 0 puts the state first; for example a flag of true gives Pair(state, true).
                return new Pair<>(userData, flag);
            }
            case 1: {
                boolean flag = this.flag;
                UserData userData = this.state;
                CoroutineState2 suspended = CoroutineState2.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                // Kinds 1 to 6 and 8 put the flag first; for example a flag of false gives
                // Pair(false, state).
                return new Pair<>(flag, userData);
            }
            case 2: {
                boolean flag = this.flag;
                UserData userData = this.state;
                CoroutineState2 suspended = CoroutineState2.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                return new Pair<>(flag, userData);
            }
            case 3: {
                boolean flag = this.flag;
                UserData userData = this.state;
                CoroutineState2 suspended = CoroutineState2.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                return new Pair<>(flag, userData);
            }
            case 4: {
                boolean flag = this.flag;
                UserData userData = this.state;
                CoroutineState2 suspended = CoroutineState2.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                return new Pair<>(flag, userData);
            }
            case 5: {
                boolean flag = this.flag;
                UserData userData = this.state;
                CoroutineState2 suspended = CoroutineState2.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                return new Pair<>(flag, userData);
            }
            case 6: {
                boolean flag = this.flag;
                UserData userData = this.state;
                CoroutineState2 suspended = CoroutineState2.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                return new Pair<>(flag, userData);
            }
            case 7: {
                boolean flag = this.flag;
                UserData userData = this.state;
                CoroutineState2 suspended = CoroutineState2.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                // Kind 7 alone returns an Identifiers3 built from the flag and the state instead
                // of a Pair.
                return new Identifiers3(flag, userData);
            }
            case 8: {
                boolean flag = this.flag;
                UserData userData = this.state;
                CoroutineState2 suspended = CoroutineState2.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                return new Pair<>(flag, userData);
            }
            default: {
                // Every field of the old state is read so that a new UserData can be built; the
                // old object is left unchanged.
                UserData oldState = this.state;
                boolean flag = this.flag;
                CoroutineState2 suspended = CoroutineState2.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                int firstCount = oldState.firstCount;
                int secondCount = oldState.secondCount;
                String text = oldState.text;
                int thirdCount = oldState.thirdCount;
                int fourthCount = oldState.fourthCount;
                boolean firstFlag = oldState.firstFlag;
                Set firstSet = oldState.firstSet;
                Set secondSet = oldState.secondSet;
                Set thirdSet = oldState.thirdSet;
                Set fourthSet = oldState.fourthSet;
                boolean secondFlag = oldState.secondFlag;
                boolean thirdFlag = oldState.thirdFlag;
                int fifthCount = oldState.fifthCount;
                String secondText = oldState.secondText;
                Map firstMap = oldState.firstMap;
                Map secondMap = oldState.secondMap;
                int sixthCount = oldState.sixthCount;
                int seventhCount = oldState.seventhCount;
                int eighthCount = oldState.eighthCount;
                boolean fourthFlag = oldState.fourthFlag;
                boolean fifthFlag = oldState.fifthFlag;
                boolean sixthFlag = oldState.sixthFlag;
                int ninthCount = oldState.ninthCount;
                int tenthCount = oldState.tenthCount;
                int eleventhCount = oldState.eleventhCount;
                int twelfthCount = oldState.twelfthCount;
                // The text and the four sets must be non-null, while secondText and the two maps
                // are copied without any check and may be null.
                text.getClass();
                firstSet.getClass();
                secondSet.getClass();
                thirdSet.getClass();
                fourthSet.getClass();
                // Copy of the old state with the new flag in the twelfth position.
                return new UserData(firstCount, secondCount, text, thirdCount, fourthCount, firstFlag, firstSet,
                        secondSet, thirdSet, fourthSet, secondFlag, flag, thirdFlag, fifthCount, secondText, firstMap,
                        secondMap, sixthCount, seventhCount, eighthCount, fourthFlag, fifthFlag, sixthFlag, ninthCount,
                        tenthCount, eleventhCount, twelfthCount);
            }
        }
    }
}
