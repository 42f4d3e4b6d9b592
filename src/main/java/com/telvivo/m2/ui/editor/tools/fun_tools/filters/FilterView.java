/*
 * Builds a clickable card tile for the filter picker: the constructor inflates item_filter_view
 * into the card itself and keeps handles to its image, text, badge and inner card views. Selection
 * state sets the title colour, and setTitle turns a string resource id into the label text.
 */
package com.telvivo.m2.ui.editor.tools.fun_tools.filters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.telvivo.m2.R;

public final class FilterView extends CardView {

    public final CardView cardView;
    public final ImageView iconView;
    public final ImageView pointView;
    public final TextView titleView;

    public FilterView(Context context) {
        super(context, null);
        // Passing this with attachToRoot true makes the returned view this card, so the lookups
        // below search its newly inflated children.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.item_filter_view, this, true);
        this.iconView = view.findViewById(R.id.image);
        this.titleView = view.findViewById(R.id.text);
        this.pointView = view.findViewById(R.id.badge);
        this.cardView = view.findViewById(R.id.cardView);
        this.setClickable(true);
        // Elevation is zeroed on both the View and the CardView so no shadow is drawn.
        this.setElevation(0.0F);
        this.setCardElevation(0.0F);
    }

    public final CardView getCardView() {
        return this.cardView;
    }

    public final ImageView getIconView() {
        return this.iconView;
    }

    @Override
    public void setSelected(boolean value) {
        super.setSelected(value);
        if (value) {
            this.titleView.setTextColor(this.getContext().getColor(R.color.filter_selected));
        } else {
            this.titleView.setTextColor(this.getContext().getColor(R.color.filter_normal));
        }
    }

    public final void setTitle(int titleRes) {
        TextView label = this.titleView;
        String title;
        // An id of zero or below clears the label to an empty string instead of looking up a
        // resource.
        if (titleRes > 0) {
            Resources resources = this.getContext().getResources();
            title = resources.getString(titleRes);
        } else {
            title = "";
        }

        label.setText(title);
    }

}
