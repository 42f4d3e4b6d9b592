/*
 * Binds the item_beautify_tool layout to typed fields: a root ConstraintLayout, four ImageViews
 * and one TextView. inflate creates the tree with layout params from parent, attaches it when
 * asked, and defers to bind, which resolves each child by id and throws before construction if one
 * is absent.
 */
package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.telvivo.m2.R;
import androidx.viewbinding.ViewBindings;

public final class ItemBeautifyToolBinding implements ViewBinding {
    /**
     * Must be a ConstraintLayout at runtime, since bind casts the root to it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView beautifyRewardToolIcon;

    @NonNull
    public final ImageView beautifyToolIcon;

    @NonNull
    public final TextView beautifyToolName;

    @NonNull
    public final ImageView beautifyToolNewIcon;

    @NonNull
    public final ImageView beautifyToolPremiumIcon;

    /**
     * Four of the parameters are ImageViews, so swapping two of them compiles without warning;
     * keep the order that bind passes.
     */
    public ItemBeautifyToolBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView beautifyRewardToolIcon,
            @NonNull ImageView beautifyToolIcon, @NonNull TextView beautifyToolName,
            @NonNull ImageView beautifyToolNewIcon, @NonNull ImageView beautifyToolPremiumIcon) {
        this.rootView = rootView;
        this.beautifyRewardToolIcon = beautifyRewardToolIcon;
        this.beautifyToolIcon = beautifyToolIcon;
        this.beautifyToolName = beautifyToolName;
        this.beautifyToolNewIcon = beautifyToolNewIcon;
        this.beautifyToolPremiumIcon = beautifyToolPremiumIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBeautifyToolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the layout params come from parent while adding stays under
        // attachToParent.
        View root = inflater.inflate(R.layout.item_beautify_tool, parent, false);
        // A true flag with a null parent throws NullPointerException at addView; the root is
        // attached before bind checks its children.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static ItemBeautifyToolBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; for example, with beautifyToolNewIcon missing,
        // three lookups succeed and the fourth leaves id at R.id.beautifyToolNewIcon for the throw
        // below.
        int id;
        missingId: {
            id = R.id.beautifyRewardToolIcon;
            // Any break skips the rest of the labeled block and the return, landing on the throw
            // after it.
            ImageView beautifyRewardToolIcon = ViewBindings.findChildViewById(rootView, id);
            if (beautifyRewardToolIcon == null) {
                break missingId;
            }

            id = R.id.beautifyToolIcon;
            ImageView beautifyToolIcon = ViewBindings.findChildViewById(rootView, id);
            if (beautifyToolIcon == null) {
                break missingId;
            }

            id = R.id.beautifyToolName;
            TextView beautifyToolName = ViewBindings.findChildViewById(rootView, id);
            if (beautifyToolName == null) {
                break missingId;
            }

            id = R.id.beautifyToolNewIcon;
            ImageView beautifyToolNewIcon = ViewBindings.findChildViewById(rootView, id);
            if (beautifyToolNewIcon == null) {
                break missingId;
            }

            id = R.id.beautifyToolPremiumIcon;
            ImageView beautifyToolPremiumIcon = ViewBindings.findChildViewById(rootView, id);
            if (beautifyToolPremiumIcon == null) {
                break missingId;
            }

            // Only reached when all five lookups returned a view; the root is cast, not looked up.
            return new ItemBeautifyToolBinding((ConstraintLayout) rootView, beautifyRewardToolIcon,
                    beautifyToolIcon, beautifyToolName, beautifyToolNewIcon,
                    beautifyToolPremiumIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
