/*
 * Data access object for the global_history table that hands each operation to
 * RoomCoroutineHelper.execute with the shared database handle and a callable describing the query
 * or write. Read methods pass the flag pair (true, false) and write methods (false, true).
 * observeGlobalHistory instead builds a Flow through NotificationSchedule watching the
 * global_history table name. Delete methods that report nothing turn any finished result into Unit
 * while passing the suspension marker through unchanged.
 */
package unnamed;

import com.telvivo.m2.data.database.dao.GlobalHistoryDao;
import com.telvivo.m2.data.database.model.GlobalHistory;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class GlobalHistoryDaoImpl implements GlobalHistoryDao {
    public final DatabaseHandle database;
    public final HistoryInsertAdapter insertAdapter;
    public final HistoryDeleteAdapter deleteAdapter;

    public GlobalHistoryDaoImpl(DatabaseHandle database) {
        this.database = database;
        // Both adapters are built once here and kept for the lifetime of the DAO.
        this.insertAdapter = new HistoryInsertAdapter(6);
        this.deleteAdapter = new HistoryDeleteAdapter(5);
    }

    @Override
    public final Object delete(GlobalHistory history, Continuation continuation) {
        // HistoryWriteCallable receives this DAO so it can reach its adapters; its trailing
        // argument is 0 here and 1 in insert.
        return RoomCoroutineHelper.execute(this.database, false, true, new HistoryWriteCallable(this, history, 0), continuation);
    }

    @Override
    public final Object deleteAll(Continuation continuation) {
        Object obj = RoomCoroutineHelper.execute(this.database, false, true, new HistoryQueryCallable(9), continuation);
        // When execute suspends, its marker must be returned as is so the caller suspends; any
        // completed result is replaced by Unit.
        return obj == CoroutineState2.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
    }

    @Override
    public final Object deleteAllAfter(long j, Continuation continuation) {
        // The bound j is captured in the callable and used only when it runs against the database.
        Object obj = RoomCoroutineHelper.execute(this.database, false, true, new CacheQueryFunction(j, 8), continuation);
        return obj == CoroutineState2.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
    }

    @Override
    public final Object findAllAfter(long j, Continuation continuation) {
        // Same callable class as deleteAllAfter with the same j, but a different variant argument
        // and the read flag pair.
        return RoomCoroutineHelper.execute(this.database, true, false, new CacheQueryFunction(j, 9), continuation);
    }

    @Override
    public final Object getGlobalHistory(Continuation continuation) {
        return RoomCoroutineHelper.execute(this.database, true, false, new HistoryQueryCallable(10), continuation);
    }

    @Override
    public final Object getNextHistories(long j, Continuation continuation) {
        return RoomCoroutineHelper.execute(this.database, true, false, new CacheQueryFunction(j, 6), continuation);
    }

    @Override
    public final Object getPreviousHistories(long j, Continuation continuation) {
        return RoomCoroutineHelper.execute(this.database, true, false, new CacheQueryFunction(j, 7), continuation);
    }

    @Override
    public final Object insert(GlobalHistory history, Continuation continuation) {
        return RoomCoroutineHelper.execute(this.database, false, true, new HistoryWriteCallable(this, history, 1), continuation);
    }

    @Override
    public final Flow observeGlobalHistory() {
        // The table name array lists what the flow observes; the callable supplies the rows for
        // each emission.
        return NotificationSchedule.observe(this.database, false, new String[]{"global_history"}, new HistoryQueryCallable(11));
    }
}
