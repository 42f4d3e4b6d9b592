/*
 * Base sub-tool button: a ConstraintLayout that inflates an icon, a caption and an apply marker
 * and exposes them through getters. iconView and textView can be replaced through setters, so a
 * subclass can inflate its own layout and redirect the icon and text methods to it, while
 * applyView stays bound to the base layout. setSelected swaps the icon tint and caption colour.
 * The active flag is only stored and read here and does not change drawing.
 */
package com.telvivo.m2.ui.widgets.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivo.m2.R;

public class SubToolButton extends ConstraintLayout {

    public ImageView iconView;
    public TextView textView;
    public final View applyView;

    public boolean active;

    public SubToolButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(getContext(), R.layout.view_subtool_button, this);
        this.iconView = findViewById(R.id.image);
        this.textView = findViewById(R.id.text);
        this.applyView = findViewById(R.id.apply_view);
    }

    /**
     * Used by subclasses; both constructors inflate the same layout and look up the same three
     * ids.
     */
    public SubToolButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.view_subtool_button, this);
        this.iconView = findViewById(R.id.image);
        this.textView = findViewById(R.id.text);
        this.applyView = findViewById(R.id.apply_view);
    }

    public final void setIcon(int resource) {
        iconView.setImageResource(resource);
    }

    public final void setIconColor(int resource) {
        // Takes a colour resource id and resolves it; SRC_IN keeps the icon's alpha shape, so
        // every visible pixel takes the colour.
        iconView.setColorFilter(getContext().getColor(resource), PorterDuff.Mode.SRC_IN);
    }

    public final void setTitle(int resource) {
        textView.setText(resource);
    }

    public final boolean getActive() {
        return this.active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            // These are the same selection colours as in OptionToolButton; passing null on
            // deselect removes only the tint list.
            iconView.setImageTintList(ColorStateList.valueOf(getContext().getColor(R.color.colorAccent)));
            textView.setTextColor(getContext().getColor(R.color.tool_button_selected_color));
        } else {
            iconView.setImageTintList(null);
            textView.setTextColor(getContext().getColor(R.color.tool_button_normal_color));
        }
        super.setSelected(selected);
    }

    public final View getApplyView() {
        return applyView;
    }

    public final ImageView getIconView() {
        return iconView;
    }

    public final void setIconView(ImageView imageView) {
        // Replaces the view that setIcon, setIconColor and setSelected act on; the new view must
        // already be attached.
        iconView = imageView;
    }

    public final TextView getTextView() {
        return textView;
    }

    public final void setTextView(TextView textView) {
        this.textView = textView;
    }
}
