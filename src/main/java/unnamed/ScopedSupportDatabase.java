/*
 * Implements SupportDatabase by routing each call to a database obtained from a shared
 * ConnectionManager, keeping acquire and release paired. One-shot calls release in a finally
 * block. Beginning a transaction keeps the acquisition until endTransaction releases it, and a
 * query hands the manager to WrappedCursor instead of releasing. close works under the manager's
 * lock, and both write-ahead logging toggles always throw.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Closeable;
import java.io.IOException;

public final class ScopedSupportDatabase implements SupportDatabase {
   public final ConnectionManager holder;

   public ScopedSupportDatabase(ConnectionManager holder) {
      this.holder = holder;
   }

   @Override
   public final void beginTransactionNonExclusive() {
      ConnectionManager manager = this.holder;
      SupportDatabase database = manager.acquire();

      // the connection stays acquired for the open transaction unless starting it fails
      try {
         database.beginTransactionNonExclusive();
      } catch (Throwable e) {
         manager.release();
         throw e;
      }

   }

   @Override
   public final Cursor query(ValueHolder query) {
      ConnectionManager manager = this.holder;
      Cursor cursor;

      try {
         // If acquiring or querying throws, the acquisition is released here. On success nothing
         // is released, and the manager travels with the cursor in WrappedCursor.
         cursor = manager.acquire().query(query);
      } catch (Throwable e) {
         manager.release();
         throw e;
      }
      return new WrappedCursor(cursor, manager);
   }

   @Override
   public final void executeWithArgs(Object[] bindArgs) {
      ConnectionManager manager = this.holder;

      try {
         SupportDatabase database = manager.acquire();
         database.executeWithArgs(bindArgs);
      } finally {
         manager.release();
      }

   }

   @Override
   public final boolean isWriteAheadLoggingEnabled() {
      // Delegates through withDatabase with a shared callback and unboxes the Boolean it returns.
      return (Boolean)this.holder.withDatabase(WriteAheadLoggingCheck.INSTANCE);
   }

   @Override
   public final int update(ContentValues values, Object[] whereArgs) {
      ConnectionManager manager = this.holder;

      try {
         SupportDatabase database = manager.acquire();
         return database.update(values, whereArgs);
      } finally {
         manager.release();
      }
   }

   @Override
   public final void beginTransaction() {
      ConnectionManager manager = this.holder;
      SupportDatabase database = manager.acquire();

      // the connection stays acquired for the open transaction unless starting it fails
      try {
         database.beginTransaction();
      } catch (Throwable e) {
         manager.release();
         throw e;
      }

   }

   @Override
   public final void close() throws IOException {
      ConnectionManager manager = this.holder;
      // Under the manager's lock, the closed flag is set first, any pending close job is
      // cancelled, and then the database is closed and the field cleared, so a second close finds
      // both null.
      synchronized(manager.lock) {
         manager.closed = true;
         JobHandle closeJob = manager.closeJob;
         if (closeJob != null) {
            closeJob.cancel(null);
         }

         manager.closeJob = null;
         Closeable database = manager.database;
         if (database != null) {
            database.close();
         }

         manager.database = null;
      }
   }

   @Override
   public final SupportStatement compileStatement(String sql) {
      // Nothing is acquired here; WrappedStatement is only given the SQL and the manager.
      return (SupportStatement)(new WrappedStatement(sql, this.holder));
   }

   @Override
   public final void endTransaction() {
      ConnectionManager manager = this.holder;

      try {
         // Reads the field instead of acquiring again, relying on the acquisition held since
         // beginTransaction. The finally block releases it even when ending the transaction fails.
         SupportDatabase database = manager.database;
         database.endTransaction();
      } finally {
         manager.release();
      }

   }

   @Override
   public final void execSQL(String sql) {
      ConnectionManager manager = this.holder;

      try {
         SupportDatabase database = manager.acquire();
         database.execSQL(sql);
      } finally {
         manager.release();
      }

   }

   @Override
   public final boolean isOpen() {
      // Reflects only the manager's closed flag, which close sets.
      return !this.holder.closed;
   }

   @Override
   public final boolean enableWriteAheadLogging() {
      throw new UnsupportedOperationException("Enable/disable write ahead logging on the OpenHelper instead of on the database directly.");
   }

   @Override
   public final void setTransactionSuccessful() {
      // Neither acquires nor releases, so this call belongs between a beginTransaction and its
      // endTransaction.
      SupportDatabase database = this.holder.database;
      database.setTransactionSuccessful();
   }

   @Override
   public final boolean inTransaction() {
      ConnectionManager manager = this.holder;
      // Answers false without calling withDatabase when no database is held.
      return manager.database == null ? false : (Boolean)manager.withDatabase(TransactionCheck.INSTANCE);
   }

   @Override
   public final void disableWriteAheadLogging() {
      throw new UnsupportedOperationException("Enable/disable write ahead logging on the OpenHelper instead of on the database directly.");
   }
}
