/*
 * Creates and caches the four edge effects (vertical and horizontal, start and end), each tinted
 * with the holder's color and sized from a packed size when that size is non-zero. On API 31 and
 * above effects come from EdgeEffectApi31; below that CompatEdgeEffect is used. The static helpers
 * report whether an effect is still animating or has a non-zero pull distance.
 */
package unnamed;

import androidx.compose.foundation.gestures.Orientation;
import android.content.Context;
import android.os.Build;
import android.widget.EdgeEffect;

public final class EdgeEffectHolder {
   public final Context context;
   public final int color;
   /**
    * Two 32-bit dimensions packed into one long; 0 means no size yet, and effects created then
    * stay unsized. The getters cache their effect, so changing this later does not resize effects
    * that already exist.
    */
   public long size;
   public EdgeEffect verticalStartEffect;
   public EdgeEffect verticalEndEffect;
   public EdgeEffect horizontalStartEffect;
   public EdgeEffect horizontalEndEffect;
   public EdgeEffect cachedLeftEffect;
   public EdgeEffect cachedTopEffect;
   public EdgeEffect cachedRightEffect;
   public EdgeEffect cachedBottomEffect;

   public EdgeEffectHolder(Context context, int color) {
      this.context = context;
      this.color = color;
      this.size = 0L;
   }

   /**
    * A null effect counts as inactive.
    */
   public static boolean isActive(EdgeEffect edgeEffect) {
      return edgeEffect == null ? false : !edgeEffect.isFinished();
   }

   /**
    * Below API 31 the distance is taken as 0, so this returns false there for any effect.
    */
   public static boolean hasPullDistance(EdgeEffect edgeEffect) {
      if (edgeEffect == null) {
         return false;
      } else {
         float distance;
         if (Build.VERSION.SDK_INT >= 31) {
            distance = EdgeEffectApi31.getDistance(edgeEffect);
         } else {
            distance = 0.0F;
         }

         return distance != 0.0F;
      }
   }

   public final EdgeEffect createEdgeEffect(Orientation orientation) {
      EdgeEffect compatEdgeEffect;
      sizing: {
         Context context = this.context;
         if (Build.VERSION.SDK_INT >= 31) {
            compatEdgeEffect = EdgeEffectApi31.create(context);
         } else {
            compatEdgeEffect = new CompatEdgeEffect(context);
         }

         compatEdgeEffect.setColor(this.color);
         long size = this.size;
         // A zero packed size skips setSize entirely.
         if (PackedSizeUtils.isEqual(size, 0L)) {
            break sizing;
         }

         // The packed size holds one dimension in the high 32 bits and the other in the low 32 bits;
         // they are swapped for horizontal effects.
         EdgeEffect effect;
         int width;
         int height;
         swapped: {
            Orientation vertical = Orientation.Vertical;
            size = this.size;
            if (orientation == vertical) {
               // For example, size (100L << 32) | 50 gives width 100 and height 50 here, and width
               // 50 and height 100 in the horizontal branch.
               width = (int)(size >> 32);
               height = (int)(size & 4294967295L);
            } else {
               effect = compatEdgeEffect;
               width = (int)(size & 4294967295L);
               height = (int)(size >> 32);
               break swapped;
            }

            effect = compatEdgeEffect;
         }

         effect.setSize(width, height);
      }

      return compatEdgeEffect;
   }

   /**
    * Created on first use and reused afterwards; the other three getters follow the same pattern
    * with their own orientation.
    */
   public final EdgeEffect getVerticalEndEffect() {
      EdgeEffect edgeEffect = this.verticalEndEffect;
      EdgeEffect result = edgeEffect;
      if (edgeEffect == null) {
         result = this.createEdgeEffect(Orientation.Vertical);
         this.verticalEndEffect = result;
      }

      return result;
   }

   public final EdgeEffect getHorizontalStartEffect() {
      EdgeEffect edgeEffect = this.horizontalStartEffect;
      EdgeEffect result = edgeEffect;
      if (edgeEffect == null) {
         result = this.createEdgeEffect(Orientation.Horizontal);
         this.horizontalStartEffect = result;
      }

      return result;
   }

   public final EdgeEffect getHorizontalEndEffect() {
      EdgeEffect edgeEffect = this.horizontalEndEffect;
      EdgeEffect result = edgeEffect;
      if (edgeEffect == null) {
         result = this.createEdgeEffect(Orientation.Horizontal);
         this.horizontalEndEffect = result;
      }

      return result;
   }

   public final EdgeEffect getVerticalStartEffect() {
      EdgeEffect edgeEffect = this.verticalStartEffect;
      EdgeEffect result = edgeEffect;
      if (edgeEffect == null) {
         result = this.createEdgeEffect(Orientation.Vertical);
         this.verticalStartEffect = result;
      }

      return result;
   }
}
