/*
 * Finds the view tagged "ads" under root and returns its child with the largest measured area. It
 * falls back to the tagged group when no child has a positive area, and to root when no view
 * carries the tag.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class AdViewFinder {
    public static View findLargestAdView(View root) {
        // The cast throws ClassCastException if the tagged view is not a ViewGroup.
        ViewGroup adTaggedView = (ViewGroup) root.findViewWithTag("ads");
        if (adTaggedView == null) return root;

        int childCount = adTaggedView.getChildCount();
        int maxArea = 0;
        View largestChild = adTaggedView;
        
        for (int i = 0; i < childCount; i++) {
            View child = adTaggedView.getChildAt(i);
            
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            int area = width * height;
            
            // The strict comparison keeps the first child on ties. Sizes are measured sizes, so
            // before a measure pass every area is zero and the group itself is returned.
            if (area > maxArea) {
                maxArea = area;
                largestChild = child;
            }
        }
        return largestChild;
    }
}
