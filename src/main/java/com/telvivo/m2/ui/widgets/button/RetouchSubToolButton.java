/*
 * SubToolButton variant that inflates the paint-button layout, hiding the wash image and making
 * the separator transparent.
 */
package com.telvivo.m2.ui.widgets.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.telvivo.m2.R;
import com.telvivo.m2.analytics.amplitude.Analytic;

public final class RetouchSubToolButton extends SubToolButton {

    public final ImageView imageWash;
    public final View sep;

    public RetouchSubToolButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View view = inflate(getContext(), R.layout.view_subtool_paint_button, this);

        // The super constructor has already inflated the base layout; these setters point iconView
        // and textView at this layout's views, so setIcon and setSelected act on them.
        setIconView(view.findViewById(R.id.image_active));
        setTextView(view.findViewById(R.id.tool_name));
        this.imageWash = view.findViewById(R.id.image_wash);
        this.sep = view.findViewById(R.id.separator);

        sep.setAlpha(0f);
        imageWash.setVisibility(View.GONE);

        Analytic.dpToPx(17);
    }

}
