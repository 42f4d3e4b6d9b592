/*
 * Binds the item_original_tool layout, doing all lookups inside the two-argument inflate, as there
 * is no bind method. That inflate builds the tree unattached, checks three children by id and
 * keeps two of them. The three-argument form wraps it and attaches only after a binding exists, so
 * a failed lookup leaves parent untouched.
 */
package com.telvivo.m2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.telvivo.m2.R;

public final class ItemOriginalToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Found by id below the root; a different class behind this id fails with ClassCastException.
     */
    @NonNull
    public final MaterialCardView originalToolCardView;

    @NonNull
    public final TextView originalToolName;

    public ItemOriginalToolBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView originalToolCardView, @NonNull TextView originalToolName) {
        this.rootView = rootView;
        this.originalToolCardView = originalToolCardView;
        this.originalToolName = originalToolName;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOriginalToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
      // parent supplies layout params only; attaching is left to the three-argument form.
      View root = inflater.inflate(R.layout.item_original_tool, parent, false);
      // Holds the id being looked up; if originalToolName is missing, two lookups pass and the
      // message names R.id.originalToolName.
      int id;
      missingId: {
        id = R.id.originalToolCardView;
        MaterialCardView originalToolCardView = ViewBindings.findChildViewById(root, id);
        if (originalToolCardView == null) {
          break missingId;
        }

        // The icon is only required to be present; the binding does not keep it.
        id = R.id.originalToolIcon;
        ImageView originalToolIcon = ViewBindings.findChildViewById(root, id);
        if (originalToolIcon == null) {
          break missingId;
        }

        id = R.id.originalToolName;
        TextView originalToolName = ViewBindings.findChildViewById(root, id);
        if (originalToolName == null) {
          break missingId;
        }

        // Reached only when the card, icon and name were all found; the root is cast to
        // ConstraintLayout.
        return new ItemOriginalToolBinding((ConstraintLayout) root, originalToolCardView,
            originalToolName);
      }
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates through the two-argument form, then adds the root to the parent when asked.
     */
    @NonNull
    public static ItemOriginalToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        ItemOriginalToolBinding binding = inflate(inflater, parent);
        // parent must be non-null when true.
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
