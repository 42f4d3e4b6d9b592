/*
 * Serves two roles chosen by id. With id 0, the start of the animation makes the fragment's bottom
 * panel and sheet container visible. With any other id, the end of the animation clears the
 * fragment's animatorSet and navigates back. Cancel and repeat events do nothing.
 */
package unnamed;

import android.animation.Animator;

public final class FragmentAnimatorListener implements Animator.AnimatorListener {
   public final int id;
   public final AbstractAdjustmentFragment fragment;

   public FragmentAnimatorListener(AbstractAdjustmentFragment fragment, int id) {
      this.id = id;
      this.fragment = fragment;
   }

   private final void handleStart(Animator animator) {
   }

   private final void handleEnd(Animator animator) {
   }

   private final void handleRepeat(Animator animator) {
   }

   private final void handleCancel(Animator animator) {
   }

   private final void handleBegin(Animator animator) {
   }

   private final void handleFinish(Animator animator) {
   }

   @Override
   public void onAnimationCancel(Animator animator) {
      int id = this.id;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      switch(id) {
      case 0:
         break;
      default:
         AbstractAdjustmentFragment fragment = this.fragment;
         // The set is cleared before navigating, so the fragment no longer holds the finished
         // animator.
         fragment.animatorSet = null;
         // Navigates back only while the fragment is still added, since the end callback can come
         // after it was removed.
         if (fragment.isAdded()) {
            ActivityUtils.navigatorOf(fragment).navigateBack();
         }
         break;
      }
   }

   @Override
   public void onAnimationRepeat(Animator animator) {
      int id = this.id;
   }

   @Override
   public void onAnimationStart(Animator animator) {
      switch(id) {
      case 0:
         AbstractAdjustmentFragment fragment = this.fragment;
         // 0 is View.VISIBLE.
         fragment.getBottomPanel().setVisibility(0);
         fragment.getSheetContainer().setVisibility(0);
         return;
      default:
         return;
      }
   }
}
