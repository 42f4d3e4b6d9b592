/*
 * Implements WorkManager's WorkName data access on top of a DatabaseHandle. Each operation is
 * wrapped in a lambda object and run through RoomCoroutineHelper.performBlocking, which hands the
 * result back to the caller.
 */
package unnamed;

import androidx.work.impl.model.WorkName;
import androidx.work.impl.model.WorkNameDao;

import java.util.List;

public final class WorkNameDaoImpl implements WorkNameDao {
    public final DatabaseHandle themoSeat;
    public final HistoryInsertAdapter doc;

    public WorkNameDaoImpl(DatabaseHandle databaseHandle) {
        this.themoSeat = databaseHandle;
        this.doc = new HistoryInsertAdapter(9);
    }

    @Override // androidx.work.impl.model.WorkNameDao
    public final void insert(WorkName workName) {
        // getClass() only null-checks the argument, so a null work name fails before the database
        // is touched.
        workName.getClass();
        ActionArgs kotlinLambda = new ActionArgs(29, this, workName);
        // The insert passes the flags false and true, the reverse of the two queries below.
        RoomCoroutineHelper.performBlocking(this.themoSeat, false, true, kotlinLambda);
    }

    @Override // androidx.work.impl.model.WorkNameDao
    public final List getNamesForWorkSpecId(String str) {
        str.getClass();
        // The two queries are built the same way and differ only in the number passed to
        // WorkNameQuery.
        WorkNameQuery kotlinLambda = new WorkNameQuery(str, 25);
        return (List) RoomCoroutineHelper.performBlocking(this.themoSeat, true, false, kotlinLambda);
    }

    @Override // androidx.work.impl.model.WorkNameDao
    public final List getWorkSpecIdsWithName(String str) {
        str.getClass();
        WorkNameQuery kotlinLambda = new WorkNameQuery(str, 24);
        return (List) RoomCoroutineHelper.performBlocking(this.themoSeat, true, false, kotlinLambda);
    }
}
