/*
 * A LinearLayoutManager that, on each side of the visible area, lays out extra space equal to the
 * width or height of datePicker's j_2 view, and that smooth-scrolls with a DpiScaledScroller.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class DatePickerLayoutManager extends LinearLayoutManager {

    public final com.google.android.material.datepicker.i datePicker;
    /**
     * Holds the constructor's extraSpaceOrientation, not the scroll orientation given to super, so
     * the two can differ.
     */
    public final int orientation;

    public DatePickerLayoutManager(com.google.android.material.datepicker.i datePicker, Context context, int orientation, int extraSpaceOrientation) {
        super(context, orientation, false);
        this.datePicker = datePicker;
        this.orientation = extraSpaceOrientation;
    }

    @Override
    public final void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        // Both slots get the same size. For example, with this field HORIZONTAL and j_2 320 pixels
        // wide, 320 extra pixels are laid out before and after. Any other value uses the height.
        if (orientation == HORIZONTAL) {
            extraLayoutSpace[0] = datePicker.j_2.getWidth();
            extraLayoutSpace[1] = datePicker.j_2.getWidth();
        } else {
            extraLayoutSpace[0] = datePicker.j_2.getHeight();
            extraLayoutSpace[1] = datePicker.j_2.getHeight();
        }
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        androidx.recyclerview.widget.x smoothScroller = new DpiScaledScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
