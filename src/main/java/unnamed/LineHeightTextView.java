/*
 * Text view that, after applying a text appearance, also applies the line height that appearance
 * declares, if the theme enables this.
 */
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
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // If the theme does not define this flag, it counts as true, so line heights are applied.
        if (com.google.android.material.resources.MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            // Reads the line-height attributes from the given style resource, not from the view's
            // own attributes.
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(resId, com.google.android.material.R.styleable.MaterialTextAppearance);
            Context context2 = getContext();
            // Indices into MaterialTextAppearance, tried in order. The first non-negative size wins,
            // and -1 means not found.
            int[] attributeIndices = {com.google.android.material.R.styleable.MaterialTextAppearance_android_lineHeight, com.google.android.material.R.styleable.MaterialTextAppearance_lineHeight};
            int lineHeight = -1;
            // Take the first of the candidate attributes that yields a line height.
            for (int index = 0; index < 2 && lineHeight < 0; index++) {
                // Dimensions are resolved with the view's own context. For example, a style with
                // android:lineHeight set to 20sp yields the pixel size and ends the loop after the
                // first try.
                lineHeight = com.google.android.material.resources.MaterialResources.getDimensionPixelSize(context2, obtainStyledAttributes, attributeIndices[index], -1);
            }
            // Recycling returns the array to the pool, so it must not be read after this line.
            obtainStyledAttributes.recycle();
            // When neither attribute is present, the current line height is kept.
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }
}
