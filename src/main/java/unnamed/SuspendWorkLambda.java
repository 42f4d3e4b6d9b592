/*
 * A one-argument Kotlin suspend lambda that runs one of two blocking jobs, picked by kind. Kind 0
 * runs a String query on a CursorStore's database, hands the cursor to a Function1 and closes the
 * cursor afterwards. Any other kind runs a BitmapJob's engine over a Bitmap and Rect and boxes the
 * int result. invoke first clones this lambda onto the given Continuation through create, then
 * runs invokeSuspend on the clone with Unit, and neither branch returns the suspended marker.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class SuspendWorkLambda extends SuspendLambdaBase implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * kind decides how create and invokeSuspend cast first, second and third, so the three objects
     * must have the types that kind's branch expects.
     */
    public SuspendWorkLambda(Object obj1, Object obj2, Object obj3, Continuation cont, int kind) {
        super(1, cont);
        this.kind = kind;
        this.first = obj1;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                return new SuspendWorkLambda((CursorStore) first, (String) second, (Function1) third, continuation, 0);
            default:
                return new SuspendWorkLambda((BitmapJob) first, (Bitmap) second, (Rect) third, continuation, 1);
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Continuation continuation = (Continuation) obj;
        switch (kind) {
            case 0 -> {
                SuspendWorkLambda suspendWorkLambda = (SuspendWorkLambda) create((Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                return suspendWorkLambda.invokeSuspend(unit);
            }

            default -> {
                SuspendWorkLambda suspendWorkLambda2 = (SuspendWorkLambda) create((Continuation) continuation);
                Unit unit2 = Unit.INSTANCE;
                return suspendWorkLambda2.invokeSuspend(unit2);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0 -> {
                CoroutineState2 coroutineState2 = CoroutineState2.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                SqlCursor cursor = ((CursorStore) first).database.query((String) second);
                Object result;
                // On failure the cursor is closed with the exception passed to closeFinally and
                // the exception is rethrown. On success it is closed with null after the callback
                // returns.
                try {
                    result = ((Function1) third).invoke(cursor);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        CloseUtils.closeFinally(cursor, e);
                    }
                }
                CloseUtils.closeFinally(cursor, null);
                return result;
            }

            default -> {
                CoroutineState2 coroutineSuspend = CoroutineState2.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                // Boxes the engine's int result as the lambda's return value.
                return new Integer(((BitmapJob) first).engine.process((Bitmap) second, (Rect) third));
            }
        }
    }
}
