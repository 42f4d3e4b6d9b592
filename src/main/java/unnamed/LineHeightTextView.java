package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvivo.m2.R;

public final class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public final void setTextAppearance(Context context, int i) {
        super.setTextAppearance(context, i);
        if (com.google.android.material.resources.MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(i, com.google.android.material.R.styleable.MaterialTextAppearance);
            Context context2 = getContext();
            // Indices into TEXT_APPEARANCE, tried in order. The first non-negative size wins, and
            // -1 means not found.
            int[] iArr = {1, 2};
            int i2 = -1;
            // Take the first of the candidate attributes that yields a line height.
            for (int i3 = 0; i3 < 2 && i2 < 0; i3++) {
                i2 = com.google.android.material.resources.MaterialResources.getDimensionPixelSize(context2, obtainStyledAttributes, iArr[i3], -1);
            }
            obtainStyledAttributes.recycle();
            // A negative value means neither attribute resolved, so the current line height stays.
            if (i2 >= 0) {
                setLineHeight(i2);
            }
        }
    }
}
