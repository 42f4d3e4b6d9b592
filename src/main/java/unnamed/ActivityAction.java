/*
 * Runs one of two attach actions chosen by the mode fixed at construction. Mode 0 passes the
 * stored activity and the newly attached activity to ComponentActivity.g. Any other mode makes the
 * stored activity's fragment host dispatch itself through its dispatcher.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

public final class ActivityAction implements ActivityAttacher {
   public final int mode;
   public final ComponentActivity activity;

   public ActivityAction(ComponentActivity componentActivity, int i) {
      mode = i;
      activity = componentActivity;
   }

   @Override
   public final void attach(ComponentActivity attachedActivity) {
      switch (mode) {
         case 0:
            ComponentActivity.g(activity, attachedActivity);
            return;
         default:
            // Any nonzero mode requires the stored activity to be a FragmentActivity; otherwise
            // this cast throws ClassCastException.
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            FragmentHost host = (ActivityFragmentHost) fragmentActivity.d_3.c;
            host.dispatcher.dispatch(host, host, null);
            return;
      }
   }
}
