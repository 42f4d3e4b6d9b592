/*
 * Wraps a given CoroutineContext as a kotlinx CoroutineScope. getCoroutineContext returns that
 * context unchanged, and toString embeds it.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public final class ContextScope implements CoroutineScope {
   /**
    * Set once in the constructor with no null check, and exposed publicly as well as through
    * getCoroutineContext.
    */
   public final CoroutineContext context;

   public ContextScope(CoroutineContext context) {
      this.context = context;
   }

   @Override
   public final CoroutineContext getCoroutineContext() {
      return this.context;
   }

   @Override
   public final String toString() {
      return "CoroutineScope(coroutineContext=" + this.context + ")";
   }
}
