/*
 * Holds thirteen views in final fields, filled either directly through the constructor or by bind,
 * which looks up each id under a root view. The position in bind's id array decides the field:
 * index 0 goes to first and index 12 to thirteenth, so reordering the ids changes which view each
 * field holds. The constructor checks nothing it is given; only bind rejects a missing view.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.telvivo.m2.R;

/**
 * Thirteen views held by position. FixToolsFragment fills it with the root and twelve views of
 * fragment_fix_tools; bind fills it with the thirteen views of brush_toolbar, in the order of
 * BrushToolbarBinding.
 */
public final class GenericViewBinding {
    /**
     * Each field holds the view its caller passed at that position; through bind, first is
     * instrumentBrushIcon and thirteenth is instrumentTypeLayout.
     */
    public final View first;
    public final View second;
    public final View third;
    public final View fourth;
    public final View fifth;
    public final View sixth;
    public final View seventh;
    public final View eighth;
    public final View ninth;
    public final View tenth;
    public final View eleventh;
    public final View twelfth;
    public final View thirteenth;

    public GenericViewBinding(View first, View second, View third, View fourth, View fifth,
            View sixth, View seventh, View eighth, View ninth, View tenth, View eleventh,
            View twelfth, View thirteenth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.ninth = ninth;
        this.tenth = tenth;
        this.eleventh = eleventh;
        this.twelfth = twelfth;
        this.thirteenth = thirteenth;
    }

    /**
     * Finds the brush toolbar's views under rootView; the first one missing is named in the
     * NullPointerException.
     */
    public static GenericViewBinding bind(View rootView) {
        // The order of this array matches the constructor's parameters; for example ids[4],
        // instrumentOpacityLayout, becomes fifth.
        int[] ids = {R.id.instrumentBrushIcon, R.id.instrumentEraserIcon, R.id.instrumentName,
                R.id.instrumentOpacityIcon, R.id.instrumentOpacityLayout, R.id.instrumentOpacityName,
                R.id.instrumentSizeIcon, R.id.instrumentSizeLayout, R.id.instrumentSizeName,
                R.id.instrumentSoftnessIcon, R.id.instrumentSoftnessLayout,
                R.id.instrumentSoftnessName, R.id.instrumentTypeLayout};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The loop stops at the first missing id, so only that id's resource name reaches
                // the message; a missing instrumentSizeName throws before the last four ids are
                // tried.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Reached only when all thirteen lookups succeeded, so no field of the result is null.
        return new GenericViewBinding(views[0], views[1], views[2], views[3], views[4], views[5],
                views[6], views[7], views[8], views[9], views[10], views[11], views[12]);
    }
}
