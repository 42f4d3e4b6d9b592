/*
 * Suspend lambda that runs one of four file operations on a captured file, chosen by mode: 0
 * deletes it through FileDeleter, 1 cleans it through FileCleaner, and 2 and every other mode
 * decode it into a Bitmap. create clones the lambda for a new continuation with the same file, and
 * invoke builds such a clone and runs its body at once with Unit. No branch of the body suspends,
 * so each call finishes in one step and returns either Unit or the decoded bitmap.
 */
package unnamed;

import android.graphics.BitmapFactory;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class FileCleanupCoroutine extends SuspendLambdaBase implements Function2 {
    public final int mode;
    public final File file;

    /**
     * Arity 2 matches the (CoroutineScope, Continuation) pair that invoke receives.
     */
    public FileCleanupCoroutine(File file, Continuation continuation, int i) {
        super(2, continuation);
        this.mode = i;
        this.file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Modes 0 to 2 are copied as is; any other value, e.g. 7 or -1, becomes 3 in the copy,
        // which behaves like mode 2.
        switch (this.mode) {
            case 0:
                return new FileCleanupCoroutine(this.file, continuation, 0);
            case 1:
                return new FileCleanupCoroutine(this.file, continuation, 1);
            case 2:
                return new FileCleanupCoroutine(this.file, continuation, 2);
            default:
                return new FileCleanupCoroutine(this.file, continuation, 3);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // Every branch does the same thing: make a fresh clone bound to the caller's
                // continuation and run its body immediately.
                return ((FileCleanupCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((FileCleanupCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((FileCleanupCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((FileCleanupCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.mode;
        File file = this.file;
        switch (i) {
            case 0:
                CoroutineState2 coroutineState2 = CoroutineState2.COROUTINE_SUSPENDED;
                // The incoming value is checked before the file is touched, so a failed start
                // never reaches the delete.
                ResultUtils.throwOnFailure(obj);
                FileDeleter.delete(file);
                return Unit.INSTANCE;
            case 1:
                CoroutineState2 coroutineState22 = CoroutineState2.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                FileCleaner.clean(file);
                return Unit.INSTANCE;
            case 2:
                CoroutineState2 coroutineState23 = CoroutineState2.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                // BitmapFactory.decodeFile returns null when the file is missing or cannot be
                // decoded, and that null becomes the lambda's result.
                return BitmapFactory.decodeFile(file.getPath());
            default:
                CoroutineState2 coroutineState24 = CoroutineState2.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                return BitmapFactory.decodeFile(file.getPath());
        }
    }
}
