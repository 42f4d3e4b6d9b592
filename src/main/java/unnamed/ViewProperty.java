/*
 * Android Property whose kind, fixed at construction, selects one of eleven animatable targets:
 * ViewBounds corners, View edges or position, two animator fractions, an indicator fraction, a
 * switch thumb position, transition alpha and clip bounds. get and set switch on the same kind, so
 * an instance works only with targets of the matching type. Kinds 0 to 4 are write-only, and get
 * returns null for them.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Property;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

public final class ViewProperty extends Property {
   public final int kind;

   public ViewProperty(String name, int kind, Class type) {
      super(type, name);
      this.kind = kind;
   }

   @Override
   public final Object get(Object target) {
      switch(this.kind) {
      // The corner and position kinds are only written; reading them gives null.
      case 0:
         ViewBounds bounds0 = (ViewBounds)target;
         return null;
      case 1:
         ViewBounds bounds1 = (ViewBounds)target;
         return null;
      case 2:
         View view2 = (View)target;
         return null;
      case 3:
         View view3 = (View)target;
         return null;
      case 4:
         View view4 = (View)target;
         return null;
      case 5:
         return ((CircularIndeterminateAnimator)target).animationFraction;
      case 6:
         return ((CircularIndeterminateAnimator)target).completeEndFraction;
      case 7:
         return ((IndicatorDrawable)target).getFraction();
      case 8:
         return ((SwitchCompat)target).mThumbPosition;
      case 9:
         return Float.valueOf(((View)target).getTransitionAlpha());
      default:
         // Any kind above 9, or a negative kind, reads the view's clip bounds.
         return ((View)target).getClipBounds();
      }
   }

   @Override
   public final void set(Object target, Object value) {
      switch(this.kind) {
      case 0: {
         ViewBounds bounds = (ViewBounds)target;
         PointF point = (PointF)value;
         bounds.getClass();
         // Top-left and bottom-right writes are counted separately, so a paired animation applies
         // all four edges in one layout call.
         bounds.left = Math.round(point.x);
         int top = bounds.top = Math.round(point.y);
         // the bounds are applied once both corners have been set
         if (++bounds.topLeftCalls == bounds.bottomRightCalls) {
            View view = bounds.view;
            int left = bounds.left;
            int right = bounds.right;
            int bottom = bounds.bottom;
            ViewProperty viewProperty = ViewUtilsHolder.defaultProperty;
            view.setLeftTopRightBottom(left, top, right, bottom);
            // Resetting both counters starts the next pair: after one top-left and one
            // bottom-right write both counters are 1, the view moves, and both return to 0.
            bounds.topLeftCalls = 0;
            bounds.bottomRightCalls = 0;
         }
         return;
      }
      case 1: {
         ViewBounds bounds = (ViewBounds)target;
         PointF point = (PointF)value;
         bounds.getClass();
         bounds.right = Math.round(point.x);
         int bottom = bounds.bottom = Math.round(point.y);
         int calls = ++bounds.bottomRightCalls;
         // The same pairing check from the bottom-right side, so whichever corner arrives second
         // applies the bounds.
         if (bounds.topLeftCalls == calls) {
            View view = bounds.view;
            int left = bounds.left;
            int top = bounds.top;
            int right = bounds.right;
            ViewProperty viewProperty = ViewUtilsHolder.defaultProperty;
            view.setLeftTopRightBottom(left, top, right, bottom);
            bounds.topLeftCalls = 0;
            bounds.bottomRightCalls = 0;
         }
         return;
      }
      case 2: {
         View view = (View)target;
         PointF point = (PointF)value;
         // Moves only the bottom-right corner and keeps the current left and top, so the view is
         // resized.
         int left = view.getLeft();
         int top = view.getTop();
         int right = Math.round(point.x);
         int bottom = Math.round(point.y);
         ViewProperty viewProperty = ViewUtilsHolder.defaultProperty;
         view.setLeftTopRightBottom(left, top, right, bottom);
         return;
      }
      case 3: {
         View view = (View)target;
         PointF point = (PointF)value;
         // Moves the top-left corner while keeping right and bottom, resizing from the opposite
         // side.
         int left = Math.round(point.x);
         int top = Math.round(point.y);
         int right = view.getRight();
         int bottom = view.getBottom();
         ViewProperty viewProperty = ViewUtilsHolder.defaultProperty;
         view.setLeftTopRightBottom(left, top, right, bottom);
         return;
      }
      case 4: {
         View view = (View)target;
         PointF point = (PointF)value;
         int left = Math.round(point.x);
         int top = Math.round(point.y);
         // Translates without resizing: point (10.4, 20.6) on a 100 by 50 view gives left 10, top
         // 21, right 110, bottom 71.
         int right = view.getWidth() + left;
         int bottom = view.getHeight() + top;
         ViewProperty viewProperty = ViewUtilsHolder.defaultProperty;
         view.setLeftTopRightBottom(left, top, right, bottom);
         return;
      }
      case 5: {
         CircularIndeterminateAnimator animator = (CircularIndeterminateAnimator)target;
         float fraction = (Float)value;
         animator.animationFraction = fraction;
         // The fraction maps to a 5400 ms cycle, so 0.5 gives a playtime of 2700.
         int playtime = (int)(5400.0F * fraction);
         CurveInterpolator interpolator = animator.interpolator;
         float[] positions = animator.segmentPositions;
         // Base rotation spans 1520 degrees per cycle, with the start 20 degrees behind the end
         // before the step offsets are added.
         float rotation = fraction * 1520.0F;
         positions[0] = -20.0F + rotation;
         positions[1] = rotation;
         for (int index = 0; index < 4; index++) {
            // Each of four steps adds the interpolated value times 250 degrees, where the input is
            // the time since that step's delay divided by 667 ms; expand delays move the end and
            // collapse delays move the start.
            float expandFraction = (playtime - CircularIndeterminateAnimator.DELAY_TO_EXPAND[index]) / 667.0F;
            float end = positions[1];
            positions[1] = interpolator.getInterpolation(expandFraction) * 250.0F + end;
            float collapseFraction = (playtime - CircularIndeterminateAnimator.DELAY_TO_COLLAPSE[index]) / 667.0F;
            float start = positions[0];
            positions[0] = interpolator.getInterpolation(collapseFraction) * 250.0F + start;
         }
         float start = positions[0];
         float end = positions[1];
         // completeEndFraction pulls the start toward the end (0 leaves it, 1 makes it equal), and
         // both are then divided by 360 into fractions of a turn.
         positions[0] = (positions[0] = (end - start) * animator.completeEndFraction + start) / 360.0F;
         positions[1] = end / 360.0F;
         ProgressSpec spec = animator.spec;
         int index = 0;
         // blend the color of the first segment that is currently fading in
         while (index < 4) {
            // The fade window is 333 ms from each step's fade-in delay; only inputs within 0 to 1
            // count.
            float fadeFraction = (playtime - CircularIndeterminateAnimator.DELAY_TO_FADE_IN[index]) / 333.0F;
            if (!(fadeFraction >= 0.0F) || !(fadeFraction <= 1.0F)) {
               index++;
               continue;
            }
            int colorIndex = index + animator.colorIndex;
            int[] colors = spec.indicatorColors;
            // Indices wrap around the color list: with 3 colors, colorIndex 1 and step 2, start is
            // color 0 and end is color 1.
            int startIndex = colorIndex % colors.length;
            int endIndex = (startIndex + 1) % colors.length;
            // Both colors are combined with the drawable's total alpha before blending.
            int startColor = ColorHelpers.compositeAlpha(colors[startIndex], animator.drawable.totalAlpha);
            int endColor = ColorHelpers.compositeAlpha(spec.indicatorColors[endIndex], animator.drawable.totalAlpha);
            float colorFraction = interpolator.getInterpolation(fadeFraction);
            animator.segmentColors[0] = ColorEvaluator.evaluate(colorFraction, startColor, endColor);
            break;
         }
         // Invalidates even when no step is fading, so the new positions are always drawn.
         animator.drawable.invalidateSelf();
         return;
      }
      case 6:
         ((CircularIndeterminateAnimator)target).completeEndFraction = (Float)value;
         return;
      case 7: {
         IndicatorDrawable drawable = (IndicatorDrawable)target;
         float fraction = (Float)value;
         // Redraws only on an actual change, so setting the same fraction repeatedly triggers no
         // invalidation.
         if (drawable.fraction != fraction) {
            drawable.fraction = fraction;
            drawable.invalidateSelf();
         }
         return;
      }
      case 8:
         ((SwitchCompat)target).setThumbPosition((Float)value);
         return;
      case 9:
         ((View)target).setTransitionAlpha((Float)value);
         return;
      default:
         ((View)target).setClipBounds((Rect)value);
         return;
      }
   }
}
