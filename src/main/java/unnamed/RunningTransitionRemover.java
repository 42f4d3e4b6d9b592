/*
 * A transition listener that, when a transition ends, removes it from the running-transition list
 * kept under the holder's scene root, then detaches itself.
 */
package unnamed;

import android.view.ViewGroup;
import androidx.collection.ArrayMap;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

import java.util.ArrayList;

public final class RunningTransitionRemover extends TransitionListenerAdapter {
   public final SceneRootHolder viewHolder;
   public final ArrayMap runningTransitions;


   public RunningTransitionRemover(SceneRootHolder viewHolder, ArrayMap runningTransitions) {
      this.viewHolder = viewHolder;
      this.runningTransitions = runningTransitions;
   }

   @Override
   public final void onTransitionEnd(Transition transition) {
      ViewGroup sceneRoot = this.viewHolder.sceneRoot;
      ((ArrayList)this.runningTransitions.get(sceneRoot)).remove(transition);
      // Detaching stops this listener from firing again for the same transition.
      transition.removeListener(this);
   }
}
