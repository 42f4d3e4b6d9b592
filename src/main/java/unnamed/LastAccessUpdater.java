/*
 * Runs one parameterised SQL UPDATE on the SQLiteConnection passed to invoke, with the statement
 * chosen by variant. Every statement binds the timestamp as its first parameter and the key as its
 * second, then steps once. The statement is closed in a finally block, so it is released even if
 * binding or stepping throws. Variants 0 to 3 set a lastAccess column in cache tables, and the
 * rest update a workspec row by id. Only variant 5 returns a changed-row count; the others return
 * Unit.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteConnectionUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LastAccessUpdater implements Function1 {
    /**
     * Values 0 to 5 pick specific updates. Any other value, including a negative one, uses the
     * last_enqueue_time update.
     */
    public final int variant;
    public final long timestamp;
    /**
     * Bound as text to the second placeholder. Depending on variant, it matches a cache key, a
     * content hash or a workspec id.
     */
    public final String key;

    public LastAccessUpdater(long timestamp, String key, int variant) {
        this.variant = variant;
        this.timestamp = timestamp;
        this.key = key;
    }

    @Override
    public final Object invoke(Object obj) {
        long timestamp = this.timestamp;
        String key = this.key;
        switch (this.variant) {
            case 0:
                SQLiteConnection database = (SQLiteConnection) obj;
                // getClass() acts as a null check, so a null connection fails with
                // NullPointerException before prepare runs.
                database.getClass();
                SQLiteStatement compileStatement = database.prepare("UPDATE bitmap_cache SET lastAccess = ? WHERE `key` = ?");
                try {
                    compileStatement.bindLong(1, timestamp);
                    compileStatement.bindText(2, key);
                    // An UPDATE returns no rows, so one step() runs it to completion.
                    compileStatement.step();
                    return Unit.INSTANCE;
                } finally {
                    // The close in finally runs before the Unit result reaches the caller, and
                    // also when step throws.
                    compileStatement.close();
                }
            case 1:
                SQLiteConnection database2 = (SQLiteConnection) obj;
                database2.getClass();
                // Also increments refCount, so every call adds one reference. Two calls for the
                // same hash raise it by two.
                SQLiteStatement compileStatement2 = database2.prepare("UPDATE content_blob SET refCount = refCount + 1, lastAccess = ? WHERE contentHash = ?");
                try {
                    compileStatement2.bindLong(1, timestamp);
                    compileStatement2.bindText(2, key);
                    compileStatement2.step();
                    return Unit.INSTANCE;
                } finally {
                    compileStatement2.close();
                }
            case 2:
                SQLiteConnection database3 = (SQLiteConnection) obj;
                database3.getClass();
                SQLiteStatement compileStatement3 = database3.prepare("UPDATE content_blob SET lastAccess = ? WHERE contentHash = ?");
                try {
                    compileStatement3.bindLong(1, timestamp);
                    compileStatement3.bindText(2, key);
                    compileStatement3.step();
                    return Unit.INSTANCE;
                } finally {
                    compileStatement3.close();
                }
            case 3:
                SQLiteConnection database4 = (SQLiteConnection) obj;
                database4.getClass();
                SQLiteStatement compileStatement4 = database4.prepare("UPDATE detection_cache SET lastAccess = ? WHERE cacheKey = ?");
                try {
                    compileStatement4.bindLong(1, timestamp);
                    compileStatement4.bindText(2, key);
                    compileStatement4.step();
                    return Unit.INSTANCE;
                } finally {
                    compileStatement4.close();
                }
            case 4:
                SQLiteConnection database5 = (SQLiteConnection) obj;
                database5.getClass();
                // In this variant the timestamp is stored as a schedule override rather than as a
                // last-access time.
                SQLiteStatement compileStatement5 = database5.prepare("UPDATE workspec SET next_schedule_time_override=? WHERE id=?");
                try {
                    compileStatement5.bindLong(1, timestamp);
                    compileStatement5.bindText(2, key);
                    compileStatement5.step();
                    return Unit.INSTANCE;
                } finally {
                    compileStatement5.close();
                }
            case 5:
                SQLiteConnection database6 = (SQLiteConnection) obj;
                database6.getClass();
                SQLiteStatement compileStatement6 = database6.prepare("UPDATE workspec SET schedule_requested_at=? WHERE id=?");
                try {
                    compileStatement6.bindLong(1, timestamp);
                    compileStatement6.bindText(2, key);
                    compileStatement6.step();
                    // Reads the changed-row count from the connection after the step and boxes it
                    // as an Integer, so a caller can see whether the id matched.
                    return Integer.valueOf(SQLiteConnectionUtil.getTotalChangedRows(database6));
                } finally {
                    compileStatement6.close();
                }
            // Any variant other than 0 to 5 ends up here.
            default:
                SQLiteConnection database7 = (SQLiteConnection) obj;
                database7.getClass();
                SQLiteStatement compileStatement7 = database7.prepare("UPDATE workspec SET last_enqueue_time=? WHERE id=?");
                try {
                    compileStatement7.bindLong(1, timestamp);
                    compileStatement7.bindText(2, key);
                    compileStatement7.step();
                    return Unit.INSTANCE;
                } finally {
                    compileStatement7.close();
                }
        }
    }
}
