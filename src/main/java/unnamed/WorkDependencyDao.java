/*
 * Dependency queries for a work database. Each one runs as a blocking database call that receives
 * a task object with a numeric selector; reads pass true, false as the two flags and the insert
 * passes false, true.
 */
package unnamed;

import androidx.work.impl.model.Dependency;
import androidx.work.impl.model.DependencyDao;

import java.util.List;

public final class WorkDependencyDao implements DependencyDao {
    public final DatabaseHandle database;
    public final HistoryInsertAdapter helper;

    public WorkDependencyDao(DatabaseHandle database) {
        this.database = database;
        this.helper = new HistoryInsertAdapter(4);
    }

    @Override
    public final boolean hasCompletedAllPrerequisites(final String workSpecId) {
        // Calling getClass() on the argument throws NullPointerException for a null id before the
        // database is touched. The same guard opens every method.
        workSpecId.getClass();
        // The result of the blocking call is cast straight to the declared return type.
        return (Boolean) RoomCoroutineHelper.performBlocking(database, true, false, new StringTask(workSpecId, 9));
    }

    @Override
    public final List getPrerequisites(String p1) {
        p1.getClass();
        return (List) RoomCoroutineHelper.performBlocking(database, true, false, new StringTask(p1, 10));
    }

    @Override
    public final List getDependentWorkIds(String p1) {
        p1.getClass();
        return (List) RoomCoroutineHelper.performBlocking(database, true, false, new StringTask(p1, 7));
    }

    @Override
    public final boolean hasDependents(String p1) {
        p1.getClass();
        return (Boolean) RoomCoroutineHelper.performBlocking(database, true, false, new StringTask(p1, 8));
    }

    @Override
    public final void insertDependency(Dependency dep) {
        dep.getClass();
        RoomCoroutineHelper.performBlocking(database, false, true, new DispatchFunction4(16, this, dep));
    }
}
