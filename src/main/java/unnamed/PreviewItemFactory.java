/*
 * Turns an integer type into a preview widget: createView picks the view class, resolveOptions
 * picks an ItemConfig preset from PresetImages, and bindView fills in content that does not
 * change. For several types, the style string inside ItemConfig refines the choice, with values
 * such as text, circular, repeatfill and skip. setProgress and updateProgress later push progress
 * numbers into whichever view subclass the inherited view field holds, and they ignore views of
 * other classes. The three switch methods must agree, because bindView casts the view it receives
 * to the class that createView built for the same type.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

public final class PreviewItemFactory extends BaseItem {

   /**
    * Fixed at construction. Values 0 to 5 have dedicated handling below, and any other value gets
    * a PreviewImageView, the default config and no binding.
    */
   public final int type;

   @Override
   public final View createView(Context context, ItemConfig options) {
      switch (type) {
         case 0:
            return new PreviewImageView(context);
         case 1:
            return "text".equals(options.style)
                  ? new ProgressTextView(context)
                  : new PreviewImageView(context);
         case 2:
            return new ActionTextView(context);
         case 3:
            return new CircularProgressBar(context);
         case 4:
            // Text styles get a text view, both circular styles get an image view, and any other
            // style, including a null one, gets a CircularProgressView.
            if ("text".equals(options.style)
                  || "text-reverse".equals(options.style)) {
               return new ProgressTextView(context);
            }
            return ("circular".equals(options.style)
                  || "circular-reverse".equals(options.style))
                  ? new PreviewImageView(context)
                  : new CircularProgressView(context);
         // Type 5 also ends up here, which is what lets bindView cast its view to
         // PreviewImageView.
         default:
            return new PreviewImageView(context);
      }
   }

   @Override
   public final ItemConfig resolveOptions(Context context, ItemConfig options) {

      switch (this.type) {

         case 0:
            /* static image */
            return PresetImages.imageConfigFor(options);

         case 1:
            /* progress */
            return "text".equals(options != null ? options.style : null)
                  ? PresetImages.progressTextConfig
                  : PresetImages.progressImageConfig;

         case 2:
            /* action */
            return PresetImages.actionConfig;

         case 3:
            /* circular progress bar */
            return PresetImages.circularBarConfig;

         case 4:
            /* progress view */
            if (options != null
                  && ("text".equals(options.style) || "text-reverse".equals(options.style))) {
               return PresetImages.progressViewTextConfig;
            } else if (options != null
                  && ("circular".equals(options.style)
                  || "circular-reverse".equals(options.style))) {
               return PresetImages.progressViewImageConfig;
            } else {
               return PresetImages.progressViewConfig;
            }
      }

      /* default image, repeated for "repeatfill" */
      if (options != null && "repeatfill".equals(options.style)) {
         ItemConfig repeatConfig = new ItemConfig();
         repeatConfig.repeat = Boolean.TRUE;
         return PresetImages.defaultImageConfig.mergeWith(repeatConfig);
      }
      return PresetImages.defaultImageConfig;
   }

   /**
    * The listener goes to BaseItem; type is stored afterwards and never changes.
    */
   public PreviewItemFactory(View.OnClickListener onClickListener, int type) {
      super(onClickListener);
      this.type = type;
   }

   /**
    * For a text view only max is used: 0 clears the text, any other value is shown as the
    * remaining count, and current is ignored.
    */
   public void setProgress(int current, int max) {
      if (this.view instanceof ProgressTextView) {
         if (max == 0) {
            ((ProgressTextView) this.view).setText("");
         } else {
            ((ProgressTextView) this.view).setRemaining(max);
         }
      } else if (this.view instanceof PreviewImageView) {
         ((PreviewImageView) this.view).showProgress((float) current, max);
      }
   }

   /**
    * A CircularProgressView gets the same inversion, 100 minus progress for reverse styles,
    * written straight into its progress field and then redrawn through postInvalidate.
    */
   public void updateProgress(float progress, int current, int max) {
      // Nothing happens while config is null.
      if (this.config != null) {
         boolean reverse = this.config.style != null && this.config.style.endsWith("reverse");
         if (this.view instanceof ProgressTextView) {
            // Text view with max 10: reverse with current 7 gives 3 remaining, reverse with
            // current 10 gives Math.max(1, 0) = 1, and non-reverse with current 0 also becomes 1.
            // So no count below 1 is shown while max is nonzero.
            if (max == 0) {
               ((ProgressTextView) this.view).setText("");
            } else {
               ((ProgressTextView) this.view).setRemaining(Math.max(1, reverse ? max - current : current));
            }
         } else if (this.view instanceof PreviewImageView) {
            // Reverse passes progress unchanged with the clamped remaining count, or 0 when max is
            // 0. Otherwise progress is inverted, so 30 becomes 70, and current is passed as is.
            if (reverse) {
               ((PreviewImageView) this.view).showProgress(progress, max != 0 ? Math.max(1, max - current) : 0);
            } else {
               ((PreviewImageView) this.view).showProgress(100.0F - progress, current);
            }
         } else if (this.view instanceof CircularProgressView) {
            /* circular progress view */
            ((CircularProgressView) this.view).progress = reverse ? 100.0F - progress : progress;
            ((CircularProgressView) this.view).postInvalidate();
         }
      }
   }

   @Override
   public void bindView(View view, ItemConfig options) {
      switch (type) {
         // Picks one of two embedded PNG images, using the first unless the style is skip or
         // skipfill.
         case 0:
            /* image */
            ((PreviewImageView) view).setImage(PresetImages.decodeImage(!"skip".equals(options.style) && !"skipfill".equals(options.style)
                  ? "iVBORw0KGgoAAAANSUhEUgAAAJAAAACQCAYAAADnRuK4AAACY0lEQVR4Ae3aAWRbURTH4YNiKIqggKEYCiiKYQQABQAMARRBAVAADEEBUAAEAADBAMMwBADFADAURXYQoZdoOLie+338PQK4fnmJ5wUAAAAAAAAAAAAAAAAAAAAAAHACrnJ3uWVunpvFuM5zX3Pf99fz4KiL3HNu1+w195A7i3Gc5R5zb81ZvO0/b86CWe6ljafZZpBv4GXu9wdn8UtE761zuxP2sxrRBOLZnngWjznSbXs4g0Z0Sjztz9lFEPe5XT2iIeJp9y2IVW5Xj2iMeJotguYOVIlogHiazYO4ye3qEQ0VT/MfiPUAEZXjafYjDpjl/k41og7x/Ml9inf4MsWIOsSzzV0G40QkHhGJR0Ti6U9E4hGRePoTkXhEJJ7+RCQeEYmnPxGJR0TiqROReOpEJJ46EYmnTkTiqROReMpEJJ4CEYmnQETiKRGReEpEJJ4kIvH0JyLxiEg8/YlIPCIST38iEo+IxEP9ZbA+L6UhHhGJR0T9iUdE4hFRf+IRkXhE1It4RNQQz7bysFFE4rksPLEWkXj2RFQgHhGViUdEZeIRUZl4RFQmHhGViUdEZeIRkXjqRCQeEXUnHhGJR0T9iUdE4hFRf+IRkXhEJJ5uRCQeEYlHROM47x/PpCLa5M7igKf+8Uwuoodc4rp/PJOM6DU3i2DRP57JRjSPYNU/nslGtIxgOXA81YjuIpgPHk8loqtcYjNqPIWInuOAz7l/o8VTiOgldxENER2/Ez0N9vR1llsfOYt1bhZHMc8tc6vcIncd47rJ3edW++ttAAAAAAAAAAAAAAAAAAAAAAAAfOA/5Zwc/aYfb7AAAAAASUVORK5CYII="
                  : "iVBORw0KGgoAAAANSUhEUgAAAJAAAACQCAYAAADnRuK4AAACoklEQVR4Ae3dAUScYRzH8eEQDiEMQxiGIQxhiGEIIQxhGEIIIQxhGEIIQxjGIQxDGMYhDMMQhjCAYYgBAhAiiBBC+B//E8Gi61nP6u/z4QvAH794fOI9AQAAAAAAAAAAAAAAAAAAAAAAAAAAAAAALiOx+llWkqzxXYtpMU0k/4x5tNBGv/RXpq/57v2/7JrNz1NQauVNErjKxql92lQcNdGasDTdJnG1+ggPS64ay89StzAlzSeoIv0puCu87ScJsRpGt+g3TRTcNdOGqZrYtzQSXpZcNdxep5aOKAJ2kpTBXY1fHBwQK0dprkCuxo+ODig1i7TesFdF2k1tXBAE/QjPSqwq+GDgwNq7SwtFdx1mhZTCwc0QZ/TsOCu7TSVHFCHfqX5gruO0pwD6tMovU2Dgrs20sAB9Wk/zdbZ5Xna+D90kVYK7jpPrxxQv76l6YK7dtK0A+rTSVq4v7s8TxvfkT6mQbFdo/QhDRxQnw7Tk4K7DtITB9Sny7RWcNdFWnNA/fqeHhbdNeOA+nSWFu1yQK19SsOCu7bT0AF1fO5klwNqaZReV93lgPq1XHhXBw7oLE1V3eWA+rRYeFcHDuhd2V13nwNyQA5opfAuB9Thedmw/q7b4oA26u+6LQ5oq/6u2+CAztOKXTfhgH6mWbsm5YBGaTMN7JqUAzpKz+xyQO3f/7HLAbV/U88uB9T+HWi7HFDjrxXsckBNvwOzywG1/GLTLgd0nBbsugkH9DVN21XLnX5vjl0OaC/N2lXUXXzeY5cDOkpzdjmg9t9721Vb1Te4d3qORYd33thVWeF/sem0i7OW9/7ZxW7L8x67mE+jlncf28Vm69vX7WI5nV7xV03LdnEdg/Qirab1tJAGdgEAAAAAAAAAAAAAAAAAAAAAAAAAAAAAdPQbak6roi3sq5YAAAAASUVORK5CYII="));
            return;
         case 2:
            /* action */
            ((ActionTextView) view).setText(!TextUtils.isEmpty(options.text) ? options.text : "Learn more");
            return;
         case 5:
            ((PreviewImageView) view).setImage(PresetImages.decodeImage("iVBORw0KGgoAAAANSUhEUgAAAJAAAACQCAMAAADQmBKKAAAAw1BMVEUAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAABAcKsgAAAAQXRSTlMAJJeDLG/7//NAr9/Dv6tHGO8cYxRbDFOjS7u3y/d7BNef67PjIHeTz9swj0M401co52vHi3NPp5sQNH9nXzwIhxbEf6oAAAOpSURBVHgB7M5FAcAwAMDAcUYd+9e6Zy2kcAquKUBVVVXVdv3QiIwTzIvoA8Aq+zDLPmD7YPtg+2D7YPtg+2D7YPtg+2D7YPtg+2D7YPtg+2D7sG17OLrxvCSf6N7HR/KJwvupPsD0t2uX28rjABSGN9YNhCO4lnKQ44K73f9Njc+kpQyWtHR9i+c38tbbNMl8AV4r8izxUhneqvBc1RC8VOPZzLoVjF1IaiTgGeuel3jKBa2omQ1aEVuFoBWlfC9qdxL555fWazMoRQL/CNXfAlEkIL1/tOn2+uhrkYDDZ4kuDV+LBHZ8fV+3SGCX9Wy6inzcjwTcOlXueIFvRQL7/DTplPCtSGCvbo8OouBXkcBpRS/wqUjgxKKED0UHg9AVPm00WXQ4CI8NnzaaLDochE6cdglfigQO6NNuAD+KBA65o13Xj6LDQR2TNkP4UFTBQSPaNC3vi4wxDrIGtCnCW+Pq5BNHdA1KVQRAkpKRwfWNaVPH9VlNSgIB8EGbT1xflDbPCIAapSkCoE8phQAIUWoiCAxKMwTAG6U5AqBK6QcBEKYUQQCMKE0QsMtZDQHwHrSrWUc1KDptiMpiBl3mlO4unFtGspeAJmVKSZxtyX+ku9BjRekJ55ql3atX0ULpPLSk1NF/YhwpfXsFLe6VfnLq3uCqUpQelDaZgBZtSmu1W+AONMgo/mKa0hIaZGlTUHvUnOjep78V37D2oM6KK47IvFPvHWdC+UExTSmpd4uZG9XxCkahKKQ+HhOjznPjC21iyg92NEJQkjNpE8JFkhpXUYQaRtDe9a2id4M2Dzqe7FixcDHnmOernlMHt8pPZOp3M3fUsqZDJm16G1zsgXbNDi6Sa1DbiOcr7WoWLrBJaXxhNqZDGBeY0KEMJVU6TCy10Vf1O5lcmw6pGc5ilejQzEHR2qBDI4MzzFJ0WkHZiE69d5ws1KBTFRok6RRfWjhNP+3JdJSZ4I7vBE7QTXFHswst5gZ33YdwxMY9OcZcQ5MlXcztDAc8RtJ0+YE2K4Mu5v/PB45OTbrVodFDnDytqVAOC+6zgFbzHvcyU6Vtv/iVwaaTyI+Gk4HJvYw8NAs1qCC9hnaPA17srQsPFFq8UOoR3sj2eIF0H56ZDQ2eq5WBl7pVnqVXhNfKbzxZ+mMG723qTZ5ExGbwh/U5Pd5U+7Hgo824FD9Us/2Cf2RTk3v0SvlHXEshWl5uJ4M2aYha9SkSyyeiCAJrhl/Tzc3Nzc3Nzc3N7+6ZjDHKAbJeAAAAAElFTkSuQmCC"));
            return;
         // Types 1, 3 and 4, and any unlisted type, bind nothing here.
         default:
            return;
      }
   }
}
