/*
 * Wraps an instrument toolbar layout: a LinearLayout root holding brush and eraser icons, an
 * instrument name, icon, layout and name triples for opacity, size and softness, and a type
 * layout. Only bind is offered, so the caller inflates the layout and passes its root. bind
 * resolves the thirteen children one after another through nested checks and builds the binding
 * only when all of them are present.
 */
package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvivo.m2.R;

public final class BrushToolbarBinding implements ViewBinding {
    /**
     * The same view that bind received, cast to LinearLayout; getRoot returns it.
     */
    public final LinearLayout rootView;
    public final ImageView instrumentBrushIcon;
    public final ImageView instrumentEraserIcon;
    public final TextView instrumentName;
    public final ImageView instrumentOpacityIcon;
    public final LinearLayout instrumentOpacityLayout;
    public final TextView instrumentOpacityName;
    public final ImageView instrumentSizeIcon;
    public final LinearLayout instrumentSizeLayout;
    public final TextView instrumentSizeName;
    public final ImageView instrumentSoftnessIcon;
    public final LinearLayout instrumentSoftnessLayout;
    public final TextView instrumentSoftnessName;
    public final LinearLayout instrumentTypeLayout;

    /**
     * Stores the views exactly as passed, with no null checks. bind is the path that guarantees
     * they are all present.
     */
    public BrushToolbarBinding(LinearLayout rootView, ImageView instrumentBrushIcon, ImageView instrumentEraserIcon, TextView instrumentName, ImageView instrumentOpacityIcon, LinearLayout instrumentOpacityLayout, TextView instrumentOpacityName, ImageView instrumentSizeIcon, LinearLayout instrumentSizeLayout, TextView instrumentSizeName, ImageView instrumentSoftnessIcon, LinearLayout instrumentSoftnessLayout, TextView instrumentSoftnessName, LinearLayout instrumentTypeLayout) {
        this.rootView = rootView;
        this.instrumentBrushIcon = instrumentBrushIcon;
        this.instrumentEraserIcon = instrumentEraserIcon;
        this.instrumentName = instrumentName;
        this.instrumentOpacityIcon = instrumentOpacityIcon;
        this.instrumentOpacityLayout = instrumentOpacityLayout;
        this.instrumentOpacityName = instrumentOpacityName;
        this.instrumentSizeIcon = instrumentSizeIcon;
        this.instrumentSizeLayout = instrumentSizeLayout;
        this.instrumentSizeName = instrumentSizeName;
        this.instrumentSoftnessIcon = instrumentSoftnessIcon;
        this.instrumentSoftnessLayout = instrumentSoftnessLayout;
        this.instrumentSoftnessName = instrumentSoftnessName;
        this.instrumentTypeLayout = instrumentTypeLayout;
    }

    // Looks up every child view in order; the first one missing is named in the exception.
    public static BrushToolbarBinding bind(View rootView) {
        // id is reassigned before every lookup. When a check fails and control drops out of the
        // nested ifs, id names the view that was not found.
        int id = R.id.instrumentBrushIcon;
        // findChildViewById searches below the root, not the root itself, and its result type
        // follows the variable. A view with this id but of another class fails here with
        // ClassCastException.
        ImageView instrumentBrushIcon = ViewBindings.findChildViewById(rootView, id);
        if (instrumentBrushIcon != null) {
            id = R.id.instrumentEraserIcon;
            ImageView instrumentEraserIcon = ViewBindings.findChildViewById(rootView, id);
            if (instrumentEraserIcon != null) {
                id = R.id.instrumentName;
                TextView instrumentName = ViewBindings.findChildViewById(rootView, id);
                if (instrumentName != null) {
                    id = R.id.instrumentOpacityIcon;
                    ImageView instrumentOpacityIcon = ViewBindings.findChildViewById(rootView, id);
                    if (instrumentOpacityIcon != null) {
                        // Worked case: if instrumentOpacityLayout is missing, the first four
                        // lookups succeed, this check fails, and the exception names
                        // instrumentOpacityLayout. The eight views after it are never looked up.
                        id = R.id.instrumentOpacityLayout;
                        LinearLayout instrumentOpacityLayout = ViewBindings.findChildViewById(rootView, id);
                        if (instrumentOpacityLayout != null) {
                            id = R.id.instrumentOpacityName;
                            TextView instrumentOpacityName = ViewBindings.findChildViewById(rootView, id);
                            if (instrumentOpacityName != null) {
                                id = R.id.instrumentSizeIcon;
                                ImageView instrumentSizeIcon = ViewBindings.findChildViewById(rootView, id);
                                if (instrumentSizeIcon != null) {
                                    id = R.id.instrumentSizeLayout;
                                    LinearLayout instrumentSizeLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (instrumentSizeLayout != null) {
                                        id = R.id.instrumentSizeName;
                                        TextView instrumentSizeName = ViewBindings.findChildViewById(rootView, id);
                                        if (instrumentSizeName != null) {
                                            // Nine views are confirmed by this point; the softness
                                            // triple and the type layout remain.
                                            id = R.id.instrumentSoftnessIcon;
                                            ImageView instrumentSoftnessIcon = ViewBindings.findChildViewById(rootView, id);
                                            if (instrumentSoftnessIcon != null) {
                                                id = R.id.instrumentSoftnessLayout;
                                                LinearLayout instrumentSoftnessLayout = ViewBindings.findChildViewById(rootView, id);
                                                if (instrumentSoftnessLayout != null) {
                                                    id = R.id.instrumentSoftnessName;
                                                    TextView instrumentSoftnessName = ViewBindings.findChildViewById(rootView, id);
                                                    if (instrumentSoftnessName != null) {
                                                        // The last of the thirteen lookups; bind returns
                                                        // only when it succeeds.
                                                        id = R.id.instrumentTypeLayout;
                                                        LinearLayout instrumentTypeLayout = ViewBindings.findChildViewById(rootView, id);
                                                        if (instrumentTypeLayout != null) {
                                                            // A root that is not a LinearLayout throws
                                                            // ClassCastException here, after every child was
                                                            // found.
                                                            return new BrushToolbarBinding((LinearLayout) rootView, instrumentBrushIcon, instrumentEraserIcon, instrumentName, instrumentOpacityIcon, instrumentOpacityLayout, instrumentOpacityName, instrumentSizeIcon, instrumentSizeLayout, instrumentSizeName, instrumentSoftnessIcon, instrumentSoftnessLayout, instrumentSoftnessName, instrumentTypeLayout);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached by falling out of any failed check. getResourceName gives the full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
