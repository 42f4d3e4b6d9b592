/*
 * Keyframe resolver for exactly one keyframe: it keeps the first list element, reports that
 * keyframe's start and end progress and is never empty.
 */
package unnamed;

import java.util.List;

public final class SingleKeyframeTimeline implements Resolver2 {
   public final AdItem keyframe;
   /**
    * A value of -1 means no progress has been recorded yet.
    */
   public float cachedProgress = -1.0F;

   public SingleKeyframeTimeline(List keyframes) {
      // Only index 0 is read; an empty list makes List.get throw.
      this.keyframe = (AdItem)keyframes.get(0);
   }

   @Override
   public final AdItem getCurrentKeyframe() {
      return this.keyframe;
   }

   @Override
   public final float getStartProgress() {
      return this.keyframe.getStartProgress();
   }

   @Override
   public final boolean isEmpty() {
      return false;
   }

   /**
    * Returns true only when called twice in a row with the same progress: 0.5 then 0.5 gives
    * false, then true, and any new value is recorded and gives false.
    */
   @Override
   public final boolean isCachedValueEnabled(float progress) {
      boolean cached;
      if(this.cachedProgress == progress) {
         cached = true;
      } else {
         this.cachedProgress = progress;
         cached = false;
      }

      return cached;
   }

   @Override
   public final boolean isValueChanged(float progress) {
      boolean changed;
      // A static keyframe never reports a change and a non-static one always does, whatever the
      // progress.
      if(!this.keyframe.isStatic()) {
         changed = true;
      } else {
         changed = false;
      }

      return changed;
   }

   @Override
   public final float getEndProgress() {
      return this.keyframe.getEndProgress();
   }
}
