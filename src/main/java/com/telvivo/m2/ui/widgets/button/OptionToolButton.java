/*
 * Tool button made of an icon, a caption and an apply marker, inflated from a layout and set up
 * from the XML attributes optionIcon, optionCaption and optionIsApplyTool. Selecting it tints the
 * icon with the accent colour and gives the caption the selected colour; deselecting clears the
 * tint and restores the normal caption colour.
 */
package com.telvivo.m2.ui.widgets.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivo.m2.R;

public final class OptionToolButton extends ConstraintLayout {

    public final ImageView iconView;
    public final TextView textView;
    public final View applyView;

    public OptionToolButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.view_option_button, this);

        ImageView iconView = findViewById(R.id.image);
        TextView textView = findViewById(R.id.text);
        View applyView = findViewById(R.id.apply_view);
        // Every attribute is read into a local before recycle, because the TypedArray must not be
        // used after it is recycled.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OptionToolButton, 0, 0);
        Drawable icon = a.getDrawable(R.styleable.OptionToolButton_optionIcon);
        String text = a.getString(R.styleable.OptionToolButton_optionCaption);
        boolean isApplyTool = a.getBoolean(R.styleable.OptionToolButton_optionIsApplyTool, false);
        a.recycle();

        this.iconView = iconView;
        this.textView = textView;
        this.applyView = applyView;

        iconView.setImageDrawable(icon);
        textView.setText(text);
        // When optionIsApplyTool is absent it defaults to false, which hides the apply marker.
        setApplyTool(isApplyTool);
    }

    public final void setIcon(int resource) {
        iconView.setImageResource(resource);
    }

    public final void setTitle(int resource) {
        textView.setText(resource);
    }

    public final void setApplyTool(boolean isApplyTool) {
        applyView.setVisibility(isApplyTool ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            iconView.setImageTintList(ColorStateList.valueOf(getContext().getColor(R.color.colorAccent)));
            textView.setTextColor(getContext().getColor(R.color.tool_button_selected_color));
        } else {
            iconView.setImageTintList(null);
            textView.setTextColor(getContext().getColor(R.color.tool_button_normal_color));
        }
        // The colours are applied first and the super call then records the selected state.
        super.setSelected(selected);
    }
}
