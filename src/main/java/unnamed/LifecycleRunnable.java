/*
 * Runnable that makes one static call on the captured lifecycle object. Action values 0 to 3
 * select methods a, b, c and e.
 */
package unnamed;

public final class LifecycleRunnable implements Runnable {
   public final int action;
   public final com.ironsource.lifecycle.b lifecycle;

   public LifecycleRunnable(com.ironsource.lifecycle.b lifecycle, int action) {
      this.action = action;
      this.lifecycle = lifecycle;
   }

   @Override
   public final void run() {
      int action = this.action;
      com.ironsource.lifecycle.b lifecycle = this.lifecycle;
      switch(action) {
      case 0:
         com.ironsource.lifecycle.b.a(lifecycle);
         return;
      case 1:
         com.ironsource.lifecycle.b.b(lifecycle);
         return;
      case 2:
         com.ironsource.lifecycle.b.c(lifecycle);
         return;
      case 3:
         com.ironsource.lifecycle.b.e(lifecycle);
         return;
      // Any action other than 0 to 3, including negative values, runs method d.
      default:
         com.ironsource.lifecycle.b.d(lifecycle);
      }
   }
}
