/*
 * Defers one of eleven static n4 calls onto a Runnable, choosing the call by an integer action
 * stored alongside the target instance.
 */
package unnamed;

import com.applovin.impl.n4;

public final class DispatchRunnable5 implements Runnable {

   public final int action;

   public final n4 target;

   public DispatchRunnable5(n4 target, int action) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void run() {
      // Actions 0 through 9 each map to one n4 method, and any other value, including negative
      // ones, runs n4.p, so every action value runs exactly one call.
      switch (this.action) {
         case 0:
            n4.t(this.target);
            break;
         case 1:
            n4.j(this.target);
            break;
         case 2:
            n4.u(this.target);
            break;
         case 3:
            n4.k(this.target);
            break;
         case 4:
            n4.m(this.target);
            break;
         case 5:
            n4.n(this.target);
            break;
         case 6:
            n4.o(this.target);
            break;
         case 7:
            n4.i(this.target);
            break;
         case 8:
            n4.s(this.target);
            break;
         case 9:
            n4.l(this.target);
            break;
         default:
            n4.p(this.target);
      }
   }
}
