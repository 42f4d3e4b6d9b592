package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;

public final class RunningTransitionRemover extends TransitionListenerBase {
   public final SceneRootHolder viewHolder;
   public final TransitionMap runningTransitions;


   public RunningTransitionRemover(SceneRootHolder viewHolder, TransitionMap runningTransitions) {
      this.viewHolder = viewHolder;
      this.runningTransitions = runningTransitions;
   }

   /**
    * Drops the finished transition from its scene root's list and unregisters itself, so it acts
    * once per run. A root with no list throws NullPointerException.
    */
   @Override
   public final void onTransitionEnd(SceneTransition transition) {
      ViewGroup sceneRoot = this.viewHolder.sceneRoot;
      ((ArrayList)this.runningTransitions.get(sceneRoot)).remove(transition);
      transition.removeListener(this);
   }
}
