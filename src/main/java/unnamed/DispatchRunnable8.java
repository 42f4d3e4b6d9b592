/*
 * Runnable that defers one of two static calls, using a context and two argument objects captured
 * at construction, to whatever thread runs it; the integer mode picks the call.
 */
package unnamed;

import android.content.Context;

import com.ironsource.Ce;
import com.ironsource.te;
import com.ironsource.ve;

public final class DispatchRunnable8 implements Runnable {
   public final int mode;
   public final Context context;
   public final ve first;
   public final te second;

   public DispatchRunnable8(Context context, ve first, te second, int mode) {
      this.mode = mode;
      this.context = context;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void run() {
      // mode 0 dispatches to Ce.e, every other mode to Ce.g
      switch(this.mode) {
      case 0:
         Ce.e(this.context, this.first, this.second);
         return;
      // No mode value is rejected; negative values fall through to this branch as well.
      default:
         Ce.g(this.context, this.first, this.second);
      }
   }
}
