/*
 * Function1 whose behaviour depends on kind. With kind 0 it handles a ThrowableHolder by logging a
 * warning that names the owner's DataStore and the current process id, and returns
 * ExceptionUtils.createEmpty() in its place. With any other kind it takes a Context and returns a
 * one-element list from ComponentFactory.create, built for the owner's name with the default set.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class DataStoreErrorHandler implements Function1 {
    public final int kind;
    public final DataStoreHolder owner;

    @Override
    public final Object invoke(Object param) {
        Object result;
        switch (this.kind) {
            case 0:
                ThrowableHolder throwable = (ThrowableHolder)param;
                throwable.getClass();
                // The log tag is the simple class name of DataStoreHolder, and the holder is
                // passed as the log's throwable.
                Log.w(ReflectionHelper.FACTORY.getOrCreateKotlinClass(DataStoreHolder.class).getSimpleName(), "CorruptionException in " + this.owner.name + " DataStore running in process " + android.os.Process.myPid(), throwable);
                result = ExceptionUtils.createEmpty();
                break;
            default:
                Context context = (Context)param;
                context.getClass();
                result = CollectionsKt.listOf(ComponentFactory.create(context, this.owner.name, ComponentFactory.defaultSet));
        }

        return result;
    }

    public DataStoreErrorHandler(DataStoreHolder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
