/*
 * Long-click listener that returns the result of a static call made with the clicked view.
 */
package unnamed;

import android.view.View;

public final class ViewLongClickListener implements View.OnLongClickListener {

    @Override
    public final boolean onLongClick(View view) {
        return com.my.target.y0.h(view);
    }
}
