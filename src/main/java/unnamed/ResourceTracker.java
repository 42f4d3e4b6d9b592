/*
 * Holds a lock object, an insertion-ordered key-to-resource map, an ordered key set and a volatile
 * closed flag.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ResourceTracker {

   public final MaskingProcessor mutex = new MaskingProcessor();

   public final LinkedHashMap resourcesByKey = new LinkedHashMap();

   public final LinkedHashSet keys = new LinkedHashSet();

   public volatile boolean closed;

   /**
    * A null argument is skipped, and an exception thrown while closing goes to Logger3 instead of
    * reaching the caller.
    */
   public static void closeQuietly(AutoCloseable closeable) {
      if (closeable != null) {
         try {
            HashUtils.close(closeable);
         } catch (Exception e) {
            Logger3.handleException(e);
         }

      }
   }
}
