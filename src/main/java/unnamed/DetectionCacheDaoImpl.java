/*
 * Implements the detection cache DAO on top of a database. Each method wraps its arguments in a
 * small function object and passes it to RoomCoroutineHelper.execute, together with the database
 * and two boolean flags. Lookups pass true then false. Deletes, touch and upsert pass false then
 * true, and reduce a finished result to Unit.
 */
package unnamed;

import com.telvivo.m2.data.cache.core.dao.DetectionCacheDao;
import com.telvivo.m2.data.cache.core.model.DetectionCacheEntry;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class DetectionCacheDaoImpl implements DetectionCacheDao {

   public final DatabaseHelper database;
   public final MaterialStatePickerKt cache;

   public DetectionCacheDaoImpl(DatabaseHelper database) {
     this.database = database;
     cache = new MaterialStatePickerKt(8, new HistoryInsertAdapter(5), new HistoryDeleteAdapter(4));
  }

   @Override
   public Object contentHashOf(String id, Continuation continuation) {
      // The result is returned as is: either the query's value or the suspension marker when the
      // call has not finished yet.
      return RoomCoroutineHelper.execute(
         this.database,
         true,
         false,
         new StringQueryFunction(id,15),
         continuation
      );
   }

   @Override
   public Object countReferencesTo(String contentHash, Continuation continuation) {
      return RoomCoroutineHelper.execute(
         this.database,
         true,
         false,
         new StringQueryFunction(contentHash,13),
         continuation
      );
   }

   @Override
   public Object delete(String id, Continuation continuation) {
      Object result = RoomCoroutineHelper.execute(
         this.database,
         false,
         true,
         new StringQueryFunction(id,12),
         continuation
      );
      // A suspending call must pass COROUTINE_SUSPENDED up unchanged so that the caller suspends
      // too. Any other value means the delete has completed; that value is dropped in favour of
      // Unit, as a Kotlin function with no result would return. deleteStale, touch and upsert
      // apply the same rule.
      return result == CoroutineSuspension.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   @Override
   public Object deleteStale(long olderThan, Continuation continuation) {
      Object result = RoomCoroutineHelper.execute(
         this.database,
         false,
         true,
         new CacheQueryFunction(olderThan,4),
         continuation
      );
      return result == CoroutineSuspension.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   @Override
   public Object find(String contentHash, Continuation continuation) {
      return RoomCoroutineHelper.execute(
         this.database,
         true,
         false,
         new StringQueryFunction(contentHash,14),
         continuation
      );
   }

   @Override
   public Object findAllForImage(String imageId, Continuation continuation) {
      return RoomCoroutineHelper.execute(
         this.database,
         true,
         false,
         new StringQueryFunction(imageId,11),
         continuation
      );
   }

   @Override
   public Object findLeastRecentlyUsed(int limit, Continuation continuation) {
      return RoomCoroutineHelper.execute(
         this.database,
         true,
         false,
         new DatabaseQueryFunction(limit,1),
         continuation
      );
   }

   @Override
   public Object findStale(long olderThan, Continuation continuation) {
      // Builds the same kind of function from olderThan as deleteStale does, differing only in its
      // integer tag.
      return RoomCoroutineHelper.execute(
         this.database,
         true,
         false,
         new CacheQueryFunction(olderThan,5),
         continuation
      );
   }

   @Override
   public Object touch(String contentHash, long timestamp, Continuation continuation) {
      // LastAccessUpdater takes the timestamp before the hash, the reverse of this method's
      // parameter order.
      Object result = RoomCoroutineHelper.execute(
         this.database,
         false,
         true,
         new LastAccessUpdater(timestamp, contentHash,3),
         continuation
      );
      return result == CoroutineSuspension.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   @Override
   public Object upsert(DetectionCacheEntry entry, Continuation continuation) {
      // Unlike the other operations, the function also receives this DAO, not just the entry.
      Object result = RoomCoroutineHelper.execute(
         this.database,
         false,
         true,
         new DispatchFunction4(17, this, entry),
         continuation
      );
      return result == CoroutineSuspension.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }
}
