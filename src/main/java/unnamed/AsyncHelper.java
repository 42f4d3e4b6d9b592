/*
 * Builds a SuspendBlock for the given context and block in DEFAULT start mode and returns it
 * wrapped by InteropUtils.wrapAsFuture.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public abstract class AsyncHelper {
   public static WeakReferenceFuture future(CoroutineContext context, Function2 block) {
      StartMode start = StartMode.DEFAULT;
      context.getClass();
      return InteropUtils.wrapAsFuture(new SuspendBlock(context, start, block, 12));
   }
}
