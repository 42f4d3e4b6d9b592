/*
 * RecyclerView layout parameters extended with per-child flags and span sizes. The three
 * constructors forward to the parent's matching constructor and leave the extra fields at false
 * and zero.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class GridLayoutParams extends RecyclerView.LayoutParams {
    public boolean isHeader;
    public int spanWidth;
    public int spanHeight;
    public boolean isFooter;
    public boolean isFullSpan;
    public boolean hasAspect;

    public GridLayoutParams(int width, int height) {
        super(width, height);
    }

    public GridLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GridLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
