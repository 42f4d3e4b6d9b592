/*
 * A RelativeLayout that, on each measure pass, sets the width and height of children with
 * FractionLayoutParams to a fraction of a base size, then measures as a plain RelativeLayout.
 * onMeasure works out the space inside the padding, and resolveSize turns each base value into
 * pixels, or into null when no size applies.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class FractionRelativeLayout extends RelativeLayout {
   public FractionRelativeLayout(Context context) {
      super(context);
   }

   /**
    * A base of -1 takes the available space, and a base of -2 takes the child's last measured size
    * if that size is nonzero. Any other value of zero or below gives null. Example: base -1,
    * available 400 and fraction 0.5 give round(200.0), which is 200.
    */
   public static Integer resolveSize(int size, float fraction, int available, int measured) {
      if(size <= 0) {
         if(size != -1) {
            if(size == -2 && measured != 0) {
               size = measured;
            } else {
               size = 0;
            }
         } else {
            size = available;
         }
      }

      if(size == 0) {
         return null;
      } else {
         available = Math.round((float)size * fraction);
         return available;
      }
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int availableWidth = View.MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft() - this.getPaddingRight();
      int availableHeight = View.MeasureSpec.getSize(heightMeasureSpec) - this.getPaddingTop() - this.getPaddingBottom();

      for(int index = 0; index < this.getChildCount(); ++index) {
         View child = this.getChildAt(index);
         ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
         if(layoutParams instanceof FractionLayoutParams) {
            FractionLayoutParams params = (FractionLayoutParams)layoutParams;
            float fraction = params.widthFraction;
            // Only fractions strictly between 0 and 1 apply; any other fraction leaves the child's
            // width as it was.
            if(fraction > 0.0F && fraction < 1.0F) {
               Integer width = resolveSize(params.baseWidth, fraction, availableWidth, child.getMeasuredWidth());
               if(width != null) {
                  params.width = width;
               }
            }

            fraction = params.heightFraction;
            if(fraction > 0.0F && fraction < 1.0F) {
               Integer height = resolveSize(params.baseHeight, fraction, availableHeight, child.getMeasuredHeight());
               if(height != null) {
                  params.height = height;
               }
            }
         }
      }

      // This must come after the rewrite so that RelativeLayout measures the children with their
      // new sizes.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }
}
