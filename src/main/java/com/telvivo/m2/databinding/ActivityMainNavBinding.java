/*
 * Wraps the nav layout, a ConstraintLayout root holding one Toolbar, and builds it either by
 * inflating the layout or by binding an existing view.
 */
package com.telvivo.m2.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.telvivo.m2.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainNavBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Toolbar mainNavToolbar;

    public ActivityMainNavBinding(ConstraintLayout rootView, Toolbar mainNavToolbar) {
        this.rootView = rootView;
        this.mainNavToolbar = mainNavToolbar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityMainNavBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent so layout parameters come from it, but never attaches there;
        // attaching is done by hand below. A null parent with attachToParent true throws at
        // addView.
        View root = inflater.inflate(R.layout.activity_main_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static ActivityMainNavBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.mainNavToolbar;
            Toolbar mainNavToolbar = ViewBindings.findChildViewById(rootView, id);
            if (mainNavToolbar == null) {
                break missingId;
            }

            // The root view must be a ConstraintLayout, otherwise this cast throws
            // ClassCastException.
            return new ActivityMainNavBinding((ConstraintLayout) rootView, mainNavToolbar);
        }
        // id still holds R.id.mainNavToolbar here, because that is the only lookup that can break
        // out.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
