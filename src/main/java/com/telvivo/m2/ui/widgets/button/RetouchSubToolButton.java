package com.telvivo.m2.ui.widgets.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivo.m2.R;
import com.telvivo.m2.analytics.amplitude.Analytic;

public final class RetouchSubToolButton extends SubToolButton {

    public final ImageView imageWash;
    public final View sep;

    /**
     * The super constructor has already inflated the plain subtool layout. This adds a second
     * layout and points the icon and text at its views. applyView still refers to the first
     * layout.
     */
    public RetouchSubToolButton(Context context, AttributeSet set) {
        super(context, set, 0);
        View v = inflate(getContext(), R.layout.view_subtool_paint_button, this);

        setIconView((ImageView) v.findViewById(R.id.image_active));
        setTextView((TextView) v.findViewById(R.id.tool_name));
        this.imageWash = v.findViewById(R.id.image_wash);
        this.sep = v.findViewById(R.id.separator);

        // The separator starts fully transparent and the wash image starts hidden.
        sep.setAlpha(0f);
        imageWash.setVisibility(View.GONE);

        Analytic.dpToPx(17);
    }

}
